// Stand-in for CityPicker's CustomCityPicker: successive list dialogs for province, city and district; a region without sub-regions ends the choice.
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomCityPicker {
    private final Context context;
    private CustomConfig config = new CustomConfig.Builder().build();
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        showLevel(config.cityData, 0, new CustomCityData[3]);
    }

    private void showLevel(final List<CustomCityData> items, final int level, final CustomCityData[] chosen) {
        List<String> names = new ArrayList<>();
        for (CustomCityData item : items) {
            names.add(item.getName());
        }
        ArrayAdapter<String> adapter = config.customItemLayout != null && config.customItemTextViewId != null
                ? new ArrayAdapter<>(context, config.customItemLayout, config.customItemTextViewId, names)
                : new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[level] = items.get(which);
                        List<CustomCityData> next = chosen[level].getList();
                        if (level < 2 && next != null && !next.isEmpty()) {
                            showLevel(next, level + 1, chosen);
                        } else {
                            listener.onSelected(chosen[0], chosen[1], chosen[2]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}

/*
 * Lists areas with the platform's one-line list item layout, putting each area's division name
 * into its single text view.
 */
package com.my.jingtanyun.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.model.Area;

import java.util.List;

public class AreaAdapter  extends BaseQuickAdapter<Area, BaseViewHolder> {


    public AreaAdapter(List<Area> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Area item) {
        helper.setText(android.R.id.text1, item.getDivisionName());
    }
}

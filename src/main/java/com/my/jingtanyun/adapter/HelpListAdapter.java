/*
 * Binds each Help item to a help_item row, showing only its title; the context passed in is kept
 * only so getmContext can return it.
 */
package com.my.jingtanyun.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.Help;

import java.util.List;

public class HelpListAdapter extends BaseQuickAdapter<Help, BaseViewHolder> {
    private Context mContext;

    public HelpListAdapter(List<Help> data,Context context) {
        super(R.layout.help_item,data);
        mContext= context;
    }
    public Context getmContext(){
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Help item) {
        // The title is the only field drawn, so no other Help data reaches the row.
        helper.setText(R.id.title,item.getTitle());
    }
}

/*
 * Lists companies with the company_item layout, filling its name view from each company's name;
 * the stored context is only handed back to callers through getmContext.
 */
package com.my.jingtanyun.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.Company;

import java.util.List;

public class CompanyListAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {


    private Context mContext;

    public CompanyListAdapter(List<Company> data, Context context) {
        super(R.layout.company_item, data);
        mContext = context;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        helper.setText(R.id.name, item.getName());
    }

}

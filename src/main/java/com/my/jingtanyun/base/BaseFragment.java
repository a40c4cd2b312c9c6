/*
 * Base for fragments. It stores the host activity in context on attach, inflates the layout id
 * from initLayout() without attaching it to the container, and calls initData with the new view
 * once it exists. Subclasses can rely on context only after onAttach.
 */
package com.my.jingtanyun.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView加载initLayout()的布局（子类随后绑定控件），onViewCreated再调用initData
 */
public abstract class BaseFragment extends Fragment {

    public Activity context;

    public abstract int initLayout();

    public abstract void initData(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }
}

/*
 * Binds the views of ProvinceCityActivity to its fields and wires the back button to its
 * onViewClicked method, and unbind undoes both. The constructor finds each view by id under a root
 * view and assigns it directly into the activity's fields. unbind clears those fields and the
 * click listener, and works only once per binding.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class ProvinceCityActivity_ViewBinding implements Unbinder {
  private ProvinceCityActivity target;

  private View ivBackView;

  public ProvinceCityActivity_ViewBinding(ProvinceCityActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProvinceCityActivity_ViewBinding(final ProvinceCityActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, naming the field in its message, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach the click listener.
    ivBackView = view;
    // The debouncing listener drops extra clicks until the current one is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProvinceCityActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rvList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Looks up the back icon, title, two list views and scan button of DeviceListActivity in a given
 * root view, stores them in the activity's fields, and routes clicks on the back icon and scan
 * button to its onClick; unbind later clears all of it.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  /**
   * Kept only so unbind can detach the click listener; scanBtnView serves the same purpose for the
   * scan button.
   */
  private View ivBackView;

  private View scanBtnView;

  /**
   * Uses the window's decor view as root, so any view in the activity's layout can be found.
   */
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root, so a missing view fails here at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.readyListView = Utils.findRequiredViewAsType(source, R.id.ready_list, "field 'readyListView'", ListView.class);
    target.notReadyListView = Utils.findRequiredViewAsType(source, R.id.not_ready_list, "field 'notReadyListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.scan_dev_btn, "field 'scan_btn' and method 'onClick'");
    target.scan_btn = Utils.castView(view, R.id.scan_dev_btn, "field 'scan_btn'", Button.class);
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // Clearing target first makes any second call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.readyListView = null;
    target.notReadyListView = null;
    target.scan_btn = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
  }
}

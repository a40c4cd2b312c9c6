/*
 * Binds the DeviceFragment views by resource id and wires six of them to onViewClicked. The
 * constructor looks up each required view, casts it into the fragment field and, for clickable
 * views, keeps it and attaches a debouncing listener. unbind reverses this once: it clears the
 * fragment fields, detaches the listeners and drops the kept views. Both ends must run on the UI
 * thread.
 */
package com.my.jingtanyun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceFragment target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View acquisitionInstrumentView;

  private View floatingActionButtonView;

  private View crossPlateView;

  private View depthMeterView;

  private View probeView;

  private View llEditBtnView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, naming the field in the
    // message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acquisitionInstrument, "field 'acquisitionInstrument' and method 'onViewClicked'");
    target.acquisitionInstrument = Utils.castView(view, R.id.acquisitionInstrument, "field 'acquisitionInstrument'", LinearLayout.class);
    acquisitionInstrumentView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view, whose id selects the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crossPlate, "field 'crossPlate' and method 'onViewClicked'");
    target.crossPlate = Utils.castView(view, R.id.crossPlate, "field 'crossPlate'", LinearLayout.class);
    crossPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.depthMeter, "field 'depthMeter' and method 'onViewClicked'");
    target.depthMeter = Utils.castView(view, R.id.depthMeter, "field 'depthMeter'", LinearLayout.class);
    depthMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.probe, "field 'probe' and method 'onViewClicked'");
    target.probe = Utils.castView(view, R.id.probe, "field 'probe'", LinearLayout.class);
    probeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and assigned.
    target.lProjectInfoViewMore = Utils.findRequiredViewAsType(source, R.id.project_info_view_more, "field 'lProjectInfoViewMore'", LinearLayout.class);
    target.tvLatelyProjectName = Utils.findRequiredViewAsType(source, R.id.lately_project_name, "field 'tvLatelyProjectName'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvDeviceName'", TextView.class);
    target.tvProbeName = Utils.findRequiredViewAsType(source, R.id.probe_name, "field 'tvProbeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lately_project_edit_probe_btn, "field 'llEditBtn' and method 'onViewClicked'");
    target.llEditBtn = Utils.castView(view, R.id.lately_project_edit_probe_btn, "field 'llEditBtn'", LinearLayout.class);
    llEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onViewClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the fragment must not touch them after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.acquisitionInstrument = null;
    target.crossPlate = null;
    target.depthMeter = null;
    target.probe = null;
    target.lProjectInfoViewMore = null;
    target.tvLatelyProjectName = null;
    target.tvDeviceName = null;
    target.tvProbeName = null;
    target.llEditBtn = null;
    target.floatingActionButton = null;
    target.ivBanner = null;

    // Removes each listener so the views no longer call into the fragment.
    acquisitionInstrumentView.setOnClickListener(null);
    acquisitionInstrumentView = null;
    crossPlateView.setOnClickListener(null);
    crossPlateView = null;
    depthMeterView.setOnClickListener(null);
    depthMeterView = null;
    probeView.setOnClickListener(null);
    probeView = null;
    llEditBtnView.setOnClickListener(null);
    llEditBtnView = null;
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}

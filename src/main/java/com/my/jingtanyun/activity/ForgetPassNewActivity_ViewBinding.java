/*
 * Binds ForgetPassNewActivity's four input fields and its confirm, back and get-code views by id,
 * and routes clicks on the last three to target.onClick. unbind clears every field and removes the
 * listeners it set.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class ForgetPassNewActivity_ViewBinding implements Unbinder {
  private ForgetPassNewActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View btDetermineView;

  private View ivBackView;

  private View tvGetCodeView;

  @UiThread
  public ForgetPassNewActivity_ViewBinding(ForgetPassNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassNewActivity_ViewBinding(final ForgetPassNewActivity target, View source) {
    this.target = target;

    View view;
    // One debounced listener is shared by the three clickable views and forwards to
    // target.onClick. Rapid repeat clicks are dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRepassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'etRepassword'", EditText.class);
    // Each view is fetched once, then cast into its field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_determine, "field 'btDetermine' and method 'onClick'");
    target.btDetermine = Utils.castView(view, R.id.bt_determine, "field 'btDetermine'", Button.class);
    btDetermineView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(listener);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.etRepassword = null;
    target.btDetermine = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvGetCode = null;

    btDetermineView.setOnClickListener(null);
    btDetermineView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}

/*
 * Binds the views of UserWebViewActivity's layout into the activity's fields and clears them
 * again. The one-argument constructor searches under the activity window's decor view, so the
 * content view must already be set. The two-argument constructor searches any given root view.
 * Each lookup fails at once if the id is absent or the view has another type. unbind may run only
 * once, and it leaves every bound field null.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.my.jingtanyun.viewone.UserWebView;

public class UserWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null once bindings are cleared, which is how
   * a second unbind is detected.
   */
  private UserWebViewActivity target;

  public UserWebViewActivity_ViewBinding(UserWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserWebViewActivity_ViewBinding(UserWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message, so a layout that loses one of
    // these ids fails here instead of later at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", UserWebView.class);
  }

  @Override
  public void unbind() {
    UserWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.progressBar1 = null;
    target.webview = null;
  }
}

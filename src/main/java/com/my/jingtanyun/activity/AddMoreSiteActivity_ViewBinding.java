/*
 * Connects AddMoreSiteActivity's fields to views found under a root view, and routes clicks on
 * four views to the activity's onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the
 * listeners; it can be called only once.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class AddMoreSiteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. unbind uses that null to detect a second
   * call.
   */
  private AddMoreSiteActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View addSiteView;

  private View importSiteView;

  private View btnCompleteView;

  public AddMoreSiteActivity_ViewBinding(AddMoreSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMoreSiteActivity_ViewBinding(final AddMoreSiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method involved for that error. The back button is both bound to a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.siteList = Utils.findRequiredViewAsType(source, R.id.site_list, "field 'siteList'", ListView.class);
    target.tvSiteNum = Utils.findRequiredViewAsType(source, R.id.site_num, "field 'tvSiteNum'", TextView.class);
    // add_site, import_site and btn_complete only get listeners and no field, all sending to the
    // same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.add_site, "method 'onViewClicked'");
    addSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_site, "method 'onViewClicked'");
    importSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMoreSiteActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.siteList = null;
    target.tvSiteNum = null;

    // Removing each listener stops later clicks from reaching the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    addSiteView.setOnClickListener(null);
    addSiteView = null;
    importSiteView.setOnClickListener(null);
    importSiteView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}

/*
 * Links CreateProjectOneStepActivity's annotated view fields and its click handler to views found
 * in a layout, and undoes those links in unbind. The one-argument constructor uses the activity's
 * decor view as the root. The two-argument constructor looks up and casts each field's view, and
 * gives the back, next-step and region views a debouncing listener that forwards to onViewClicked.
 * Those three clickable views are kept so unbind can detach their listeners. unbind clears
 * everything and throws if it is called a second time.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class CreateProjectOneStepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CreateProjectOneStepActivity target;

  private View ivBackView;

  /**
   * The next-step and region views have no field on the activity. They are held here only for
   * removing their listeners.
   */
  private View nextStepView;

  private View selectRegionView;

  @UiThread
  public CreateProjectOneStepActivity_ViewBinding(CreateProjectOneStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProjectOneStepActivity_ViewBinding(final CreateProjectOneStepActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // screens or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.name, "field 'projectName'", EditText.class);
    target.projectCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'projectCode'", EditText.class);
    target.projectDesignUnits = Utils.findRequiredViewAsType(source, R.id.design_units, "field 'projectDesignUnits'", TextView.class);
    target.projectDirector = Utils.findRequiredViewAsType(source, R.id.director, "field 'projectDirector'", EditText.class);
    target.projectContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'projectContact'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    // This id is looked up only to attach the click handler. Nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_region, "method 'onViewClicked'");
    selectRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateProjectOneStepActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it has been unbound.
    target.ivBack = null;
    target.tvTitle = null;
    target.projectName = null;
    target.projectCode = null;
    target.projectDesignUnits = null;
    target.projectDirector = null;
    target.projectContact = null;
    target.region = null;

    // The listeners capture target, so they are removed to release that reference as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    selectRegionView.setOnClickListener(null);
    selectRegionView = null;
  }
}

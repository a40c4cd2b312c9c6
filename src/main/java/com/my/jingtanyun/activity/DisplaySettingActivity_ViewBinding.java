/*
 * Looks up the back icon, title and twenty limit fields of DisplaySettingActivity in a root view
 * and stores them in the activity's fields. Clicks on the back icon and the complete button both
 * go to onViewClicked, which tells them apart by view id. The activity keeps no field for the
 * complete button; only this class holds it, to detach its listener. unbind clears every field and
 * both listeners, and may run only once.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class DisplaySettingActivity_ViewBinding implements Unbinder {
  private DisplaySettingActivity target;

  /**
   * Both view fields exist only so unbind can remove the click listeners; the activity keeps its
   * own reference to the back icon.
   */
  private View ivBackView;

  private View btnCompleteView;

  /**
   * With no root given, the window's decor view is searched, which covers the whole content
   * layout.
   */
  public DisplaySettingActivity_ViewBinding(DisplaySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisplaySettingActivity_ViewBinding(final DisplaySettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view serves both;
    // findRequiredView throws with it when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has run
    // the re-enable step posted by the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType also checks the view's class, so a layout change that turns one of
    // these into another widget type fails at bind time.
    target.taperProgressMax = Utils.findRequiredViewAsType(source, R.id.taperProgressMax, "field 'taperProgressMax'", EditText.class);
    target.taperProgressWarn = Utils.findRequiredViewAsType(source, R.id.taperProgressWarn, "field 'taperProgressWarn'", EditText.class);
    target.coneResistanceMax = Utils.findRequiredViewAsType(source, R.id.coneResistanceMax, "field 'coneResistanceMax'", EditText.class);
    target.coneResistanceWarn = Utils.findRequiredViewAsType(source, R.id.coneResistanceWarn, "field 'coneResistanceWarn'", EditText.class);
    target.sidewallFrictionMax = Utils.findRequiredViewAsType(source, R.id.sidewallFrictionMax, "field 'sidewallFrictionMax'", EditText.class);
    target.sidewallFrictionWarn = Utils.findRequiredViewAsType(source, R.id.sidewallFrictionWarn, "field 'sidewallFrictionWarn'", EditText.class);
    target.poreWaterPressureMax = Utils.findRequiredViewAsType(source, R.id.poreWaterPressureMax, "field 'poreWaterPressureMax'", EditText.class);
    target.poreWaterPressureWarn = Utils.findRequiredViewAsType(source, R.id.poreWaterPressureWarn, "field 'poreWaterPressureWarn'", EditText.class);
    target.probeTiltMax = Utils.findRequiredViewAsType(source, R.id.probeTiltMax, "field 'probeTiltMax'", EditText.class);
    target.probeTiltWarn = Utils.findRequiredViewAsType(source, R.id.probeTiltWarn, "field 'probeTiltWarn'", EditText.class);
    target.resistivityMax = Utils.findRequiredViewAsType(source, R.id.resistivityMax, "field 'resistivityMax'", EditText.class);
    target.resistivityWarn = Utils.findRequiredViewAsType(source, R.id.resistivityWarn, "field 'resistivityWarn'", EditText.class);
    target.temperatureMax = Utils.findRequiredViewAsType(source, R.id.temperatureMax, "field 'temperatureMax'", EditText.class);
    target.temperatureWarn = Utils.findRequiredViewAsType(source, R.id.temperatureWarn, "field 'temperatureWarn'", EditText.class);
    target.waveVelocityMax = Utils.findRequiredViewAsType(source, R.id.waveVelocityMax, "field 'waveVelocityMax'", EditText.class);
    target.waveVelocityWarn = Utils.findRequiredViewAsType(source, R.id.waveVelocityWarn, "field 'waveVelocityWarn'", EditText.class);
    target.waveVelocityTorsionAngleMax = Utils.findRequiredViewAsType(source, R.id.waveVelocityTorsionAngleMax, "field 'waveVelocityTorsionAngleMax'", EditText.class);
    target.waveVelocityTorsionAngleWarn = Utils.findRequiredViewAsType(source, R.id.waveVelocityTorsionAngleWarn, "field 'waveVelocityTorsionAngleWarn'", EditText.class);
    target.shearStrengthMax = Utils.findRequiredViewAsType(source, R.id.shearStrengthMax, "field 'shearStrengthMax'", EditText.class);
    target.shearStrengthWarn = Utils.findRequiredViewAsType(source, R.id.shearStrengthWarn, "field 'shearStrengthWarn'", EditText.class);
    // The description names only the method, matching the lack of an activity field for this
    // button.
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
    DisplaySettingActivity target = this.target;
    // A second unbind fails fast; target is cleared before the fields so this binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.taperProgressMax = null;
    target.taperProgressWarn = null;
    target.coneResistanceMax = null;
    target.coneResistanceWarn = null;
    target.sidewallFrictionMax = null;
    target.sidewallFrictionWarn = null;
    target.poreWaterPressureMax = null;
    target.poreWaterPressureWarn = null;
    target.probeTiltMax = null;
    target.probeTiltWarn = null;
    target.resistivityMax = null;
    target.resistivityWarn = null;
    target.temperatureMax = null;
    target.temperatureWarn = null;
    target.waveVelocityMax = null;
    target.waveVelocityWarn = null;
    target.waveVelocityTorsionAngleMax = null;
    target.waveVelocityTorsionAngleWarn = null;
    target.shearStrengthMax = null;
    target.shearStrengthWarn = null;

    // Listeners are removed so the views no longer call back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}

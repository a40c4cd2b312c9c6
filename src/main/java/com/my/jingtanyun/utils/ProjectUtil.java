/*
 * Holds process-wide Boolean switches for ten measured quantities, plus a method that reads the
 * ten matching warning settings from a DisplaySetting.
 */
package com.my.jingtanyun.utils;

import android.content.Context;

import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.ProbeBleData;

public class ProjectUtil {
    /**
     * These are boxed Booleans that start as false but can be set to null, which would throw on
     * unboxing in a plain if test; being static, all code in the process shares one value.
     */
    public static Boolean ignoreTaperProgressWarn=false;
    public static Boolean ignoreConeResistanceWarn=false;//锥尖阻力跳过警报
    public static Boolean ignoreSidewallFrictionWarn=false;
    public static Boolean ignorePoreWaterPressureWarn=false;
    public static Boolean ignoreProbeTiltWarn=false;
    public static Boolean ignoreResistivityWarn=false;
    public static Boolean ignoreTemperatureWarn=false;
    public static Boolean ignoreWaveVelocityWarn=false;
    public static Boolean ignoreWaveVelocityTorsionAngleWarn=false;
    public static Boolean ignoreShearStrengthWarn=false;

    //处理设备报警
    public static void DealParamWarn(Context ctx,ProbeBleData data0,DisplaySetting displaySetting){
        // displaySetting must not be null, because the getter calls that follow dereference it
        // right away; they run in the same order as the flags above.
        Boolean flagWarn=false;//有警报标志位
        //读取各项报警设置，结果未使用
        displaySetting.getTaperProgressWarn();
        displaySetting.getConeResistanceWarn();
        displaySetting.getSidewallFrictionWarn();
        displaySetting.getPoreWaterPressureWarn();
        displaySetting.getProbeTiltWarn();
        displaySetting.getResistivityWarn();
        displaySetting.getTemperatureWarn();
        displaySetting.getWaveVelocityWarn();
        displaySetting.getWaveVelocityTorsionAngleWarn();
        displaySetting.getShearStrengthWarn();
    }

}

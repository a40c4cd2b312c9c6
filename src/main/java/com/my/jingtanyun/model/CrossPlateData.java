/*
 * Turns one text frame of readings into string values for twist angle, x and y tilt, combined axis
 * tilt, shear force and shear strength. The constructor splits the frame on '+' and takes items by
 * position, then applies OtherParam factors to scale shear force and turn raw tilt readings into
 * degrees. Afterwards calculateTwistAngle can add a pulse count to the twist angle, and
 * subZeroData can subtract a zero-point reading field by field; parseRecordData fills three values
 * from a comma-separated record instead.
 */
package com.my.jingtanyun.model;

import com.my.jingtanyun.utils.ArithUtil;
import com.my.jingtanyun.utils.DecodeUtils;
import com.my.jingtanyun.utils.LogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 十字板数据
 */

public class CrossPlateData implements Serializable {
    /**
     * Only axisAngle goes through this format; the x and y angles keep whatever string
     * ArithUtil.mul returns.
     */
    private DecimalFormat df = new DecimalFormat("0.000"); //保留三位小数
    private String bleData; //接收到的蓝牙串口数据
    private String twistAngle;//扭角
    private String shearForce; //剪切力
    private String shearStrength; //剪切强度
    private String axisAngle; //轴倾角
    private String xAxisAngle;//x轴角度
    private String yAxisAngle;//y轴角度

    public CrossPlateData() {
    }

    /**
     * The frame is parsed here, so every derived value is ready once construction returns.
     */
    public CrossPlateData(String bleData, OtherParam mOtherParam) {
        this.bleData = bleData;

        parseBleData(bleData, mOtherParam);
    }

    private void parseBleData(String bleData, OtherParam mOtherParam) {
        // Line breaks are removed so the last item parses as a number, then each '-' gets a '+' in
        // front, so "A+1+2-3" splits into A, 1, 2, -3 and negative values keep their sign.
        bleData = bleData.replaceAll("[\\n\\r]", "");
        bleData = bleData.replaceAll("-", "+-");
        String[] bleDataStrArray = bleData.split("\\+");

        for (int i = 0; i < bleDataStrArray.length; i++) {
            // Items are taken by position: 5 twist angle, 6 and 7 raw x and y tilt, 8 shear force
            // through DecodeUtils; a shorter frame leaves the later fields null.
            switch (i) {
                case 5:
                    this.twistAngle = bleDataStrArray[i];
                    break;
                case 6:
                    this.xAxisAngle = bleDataStrArray[i];
                    break;
                case 7:
                    this.yAxisAngle = bleDataStrArray[i];
                    break;
                case 8:
                    this.shearForce = DecodeUtils.decode(bleDataStrArray[i]);
                    break;
            }
            LogUtil.d("CrossPlateData", i + ":" + bleDataStrArray[i]);
        }

        // With no parameters shearStrength stays null; otherwise the product is rounded half-up to
        // three places, so 1.2345 becomes 1.235.
        if (mOtherParam != null) {
            //剪切力 *（扭转系数）*A(板头面积系数)
            shearStrength = (new BigDecimal(shearForce).multiply(new BigDecimal(mOtherParam.getTorqueCoefficient().doubleValue())).multiply(new BigDecimal(mOtherParam.getPlateHeadCoefficient().doubleValue()))).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        }

        // Tilt is converted only when both raw readings are non-empty.
        if (xAxisAngle != null && xAxisAngle.length() > 0 && yAxisAngle != null && yAxisAngle.length() > 0) {
            BigDecimal kX = new BigDecimal(mOtherParam.getTiltCoefficientXk().doubleValue());
            BigDecimal bX = new BigDecimal(mOtherParam.getTiltCoefficientXb().doubleValue());

            // With k 10, b 2 and raw x 3 the ratio is (10 - 6) / (10 - 2) = 0.5, so asin gives
            // 0.5236 rad, about 30 degrees; k equal to b makes the divisor zero and the divide
            // throws ArithmeticException.
            BigDecimal xValueBD = kX.subtract((new BigDecimal(xAxisAngle)).multiply(new BigDecimal(2)));

            //(k - 2x) / (k - b)
            BigDecimal thetaInX = (xValueBD).divide((kX.subtract(bX)), 4, BigDecimal.ROUND_HALF_UP);
            // Clamping to [-1, 1] keeps Math.asin from returning NaN when a reading lies past the
            // calibrated range.
            if (thetaInX.compareTo(new BigDecimal(-1.0)) == -1) {
                thetaInX = new BigDecimal(-1.0);
            } else if (thetaInX.compareTo(new BigDecimal(1.0)) == 1) {
                thetaInX = new BigDecimal(1.0);
            }
            // 57.296 turns the radians from Math.asin into degrees.
            xAxisAngle = ArithUtil.mul(57.296, Math.asin(thetaInX.doubleValue()));

            BigDecimal kY = new BigDecimal(mOtherParam.getTiltCoefficientYk().doubleValue());
            BigDecimal bY = new BigDecimal(mOtherParam.getTiltCoefficientYb().doubleValue());

            // The y reading goes through the same ratio, clamp and conversion with its own k and
            // b.
            BigDecimal yValueBD = kY.subtract((new BigDecimal(yAxisAngle)).multiply(new BigDecimal(2)));

            //(k - 2y) / (k - b)
            BigDecimal thetaInY = (yValueBD).divide(kY.subtract(bY), 4, BigDecimal.ROUND_HALF_UP);
            if (thetaInY.compareTo(new BigDecimal(-1.0)) == -1) {
                thetaInY = new BigDecimal(-1.0);
            } else if (thetaInY.compareTo(new BigDecimal(1.0)) == 1) {
                thetaInY = new BigDecimal(1.0);
            }
            yAxisAngle = ArithUtil.mul(57.296, Math.asin(thetaInY.doubleValue()));

            //轴倾角
            double pow = Math.pow(Double.valueOf(xAxisAngle), 2) + Math.pow(Double.valueOf(yAxisAngle), 2);
            // The combined tilt is the length of the (x, y) vector, so 3 and 4 degrees give 5.000.
            axisAngle = df.format(Math.sqrt(pow)); //保留三位小数
        }

    }

    /**
     * 计算扭角：(2.5 × 脉冲数 + 当前扭角) × 角度系数
     */
    public void calculateTwistAngle(int count, OtherParam mOtherParam) {

        // This reads the current twistAngle, so parsing must come first; count 4, angle 1.0 and
        // coefficient 0.5 give (10 + 1) × 0.5 = 5.5, and a second call adds the pulses again on
        // top of that.
        Double angleCoefficient = mOtherParam.getAngleCoefficient();

        BigDecimal mPulse = (new BigDecimal(2.5)).multiply(new BigDecimal(count)).add(new BigDecimal(twistAngle));
        twistAngle = ArithUtil.mul(mPulse.doubleValue(), angleCoefficient);

    }

    /**
     * 扣除零点数据
     *
     * @param mZeroPointADInVoltModel 零点数据
     */
    public void subZeroData(CrossPlateData mZeroPointADInVoltModel) {
        // A null zero reading leaves every value unchanged; otherwise each of the six values loses
        // its counterpart.
        if (mZeroPointADInVoltModel != null) {
            twistAngle = ArithUtil.sub(twistAngle, mZeroPointADInVoltModel.getTwistAngle());
            shearForce = ArithUtil.sub(shearForce, mZeroPointADInVoltModel.getShearForce());
            axisAngle = ArithUtil.sub(axisAngle, mZeroPointADInVoltModel.getAxisAngle());
            xAxisAngle = ArithUtil.sub(xAxisAngle, mZeroPointADInVoltModel.getxAxisAngle());
            yAxisAngle = ArithUtil.sub(yAxisAngle, mZeroPointADInVoltModel.getyAxisAngle());
            shearStrength = ArithUtil.sub(shearStrength, mZeroPointADInVoltModel.getShearStrength());
        }
    }

    public String getBleData() {
        return bleData;
    }

    public void setBleData(String bleData) {
        this.bleData = bleData;
    }

    public String getTwistAngle() {
        return twistAngle;
    }

    public void setTwistAngle(String twistAngle) {
        this.twistAngle = twistAngle;
    }

    public String getShearForce() {
        return shearForce;
    }

    public void setShearForce(String shearForce) {
        this.shearForce = shearForce;
    }

    public String getxAxisAngle() {
        return xAxisAngle;
    }

    public void setxAxisAngle(String xAxisAngle) {
        this.xAxisAngle = xAxisAngle;
    }

    public String getyAxisAngle() {
        return yAxisAngle;
    }

    public void setyAxisAngle(String yAxisAngle) {
        this.yAxisAngle = yAxisAngle;
    }

    public String getShearStrength() {
        return shearStrength;
    }

    public void setShearStrength(String shearStrength) {
        this.shearStrength = shearStrength;
    }

    public String getAxisAngle() {
        return axisAngle;
    }

    public void setAxisAngle(String axisAngle) {
        this.axisAngle = axisAngle;
    }

    /**
     * 解析记录数据
     *
     * @param recordDataStr 逗号分隔的记录数据，第二项为扭角，"#1:"后一项为剪切强度，"#2:"后一项为轴倾角
     */
    public void parseRecordData(String recordDataStr) {
        LogUtil.d("CrossPlateData:", "recordDataStr:" + recordDataStr);
        // For "x,12.5,#1:,3.2,#2:,1.1" this yields twist angle 12.5, shear strength 3.2 and axis
        // angle 1.1.
        String[] splitList = recordDataStr.split(",");

        if (splitList.length > 0) {
            // A marker in the last place has no value, so the last item is not read as one.
            for (int i = 0; i < splitList.length - 1; i++) {
                // Markers must match exactly, and a repeated marker keeps the value after its last
                // occurrence.
                if ("#1:".equals(splitList[i])) {
                    this.shearStrength = splitList[i + 1];
                }
                if ("#2:".equals(splitList[i])) {
                    this.axisAngle = splitList[i + 1];
                }
            }

            // The record needs at least two items; an empty string splits into one item and this
            // index throws ArrayIndexOutOfBoundsException.
            this.twistAngle = splitList[1];
        }

    }
}

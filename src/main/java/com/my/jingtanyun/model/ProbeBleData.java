/*
 * Turns one text frame from the probe into readings for tip resistance, friction, pore pressure,
 * tilt, conductivity, temperature, wave velocity and depth, all kept as strings. The constructor
 * splits the frame, decodes some fields, and, when calibration data is given, scales each reading
 * by its k and b pair and turns the tilt counts into degrees. Callers can then set depth from
 * counts with calculateDepth and remove a zero-point reading with subZeroData; parseRecordData
 * instead fills the same fields from a tagged, comma-separated record.
 */
package com.my.jingtanyun.model;

import com.my.jingtanyun.utils.ArithUtil;
import com.my.jingtanyun.utils.DecodeUtils;
import com.my.jingtanyun.utils.LogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ProbeBleData implements Serializable {
    private final static String TAG = "ProbeBleData";
    private byte[] bleData;

    private String tipResistance;
    private String friction;
    private String gradient;
    private String gradientX;
    private String gradientY;
    private String conductivity;
    private String temperature;
    private String waveVelocity;
    private String depth;

    private String waterPressure;  //孔压
    private DecimalFormat df = new DecimalFormat("0.000");
    /**
     * Tilt counts are converted only when both raw X and raw Y are above this zero.
     */
    private BigDecimal zeroBig = new BigDecimal(0) ;
    public ProbeBleData() {
    }

    public ProbeBleData(String dataStr, DeviceDemarcateParam paramData) {
        // Line breaks are dropped first so they cannot end up inside the last value.
        dataStr = dataStr.replaceAll("[\\n\\r]", "");
        // Inserting + before each minus lets the split on + keep the sign with its number:
        // "A+12-3" becomes "A+12+-3", giving A, 12 and -3.
        dataStr = dataStr.replaceAll("-", "+-");
        String[] dataArray = dataStr.split("\\+");
        // Token 0 is only logged; tokens 1 to 9 fill the fields in a fixed order, and a shorter
        // frame leaves the later fields null.
        for (int i = 0; i < dataArray.length; i++) {
            if (i == 1) {
                tipResistance = DecodeUtils.decode(dataArray[i]);
            } else if (i == 2) {
                friction = DecodeUtils.decode(dataArray[i]);
            } else if (i == 3) {
                waterPressure = dataArray[i];
            } else if (i == 4) {
                temperature = dataArray[i];
            } else if (i == 5) {
                conductivity = dataArray[i];
            } else if (i == 6) {
                gradientX = dataArray[i];
            } else if (i == 7) {
                gradientY = dataArray[i];

            } else if (i == 8) {
                waveVelocity = dataArray[i];
            } else if (i == 9) {
                // Depth decoding reads the raw friction token along with token 9, so it takes
                // dataArray[2] and not the friction value decoded above.
                this.depth = DecodeUtils.decodeDepth(dataArray[2], dataArray[i]);
            }
            LogUtil.d(TAG, "" + i + ":" + dataArray[i]);
        }


        // Each reading is parsed into BigDecimal for calibration; a null field from a short frame,
        // or text that is not a number, falls back to zero instead of failing.
        BigDecimal cxrzzData = null;
        try {
            cxrzzData = new BigDecimal(tipResistance);
        } catch (Exception e) {
            cxrzzData = new BigDecimal(0);
        }
        BigDecimal syData = null;
        try {
            syData = new BigDecimal(friction);
        } catch (Exception e) {
            syData = new BigDecimal(0);
        }
        BigDecimal slsyData = null;
        try {
            slsyData = new BigDecimal(waterPressure);
        } catch (Exception e) {
            slsyData = new BigDecimal(0);
        }

        BigDecimal gradientXData = null;
        try {
            gradientXData = new BigDecimal(gradientX);
        } catch (Exception e) {
            gradientXData = new BigDecimal(0);
        }

        BigDecimal gradientYData = null;
        try {
            gradientYData = new BigDecimal(gradientY);
        } catch (Exception e) {
            gradientYData = new BigDecimal(0);
        }

        BigDecimal ddlData = null;
        try {
            ddlData = new BigDecimal(conductivity);
        } catch (Exception e) {
            ddlData = new BigDecimal(0);
        }

        BigDecimal wdData = null;
        try {
            wdData = new BigDecimal(temperature);
        } catch (Exception e) {
            wdData = new BigDecimal(0);
        }
        BigDecimal bsData = null;
        try {
            bsData = new BigDecimal(waveVelocity);
        } catch (Exception e) {
            bsData = new BigDecimal(0);
        }

        // Without calibration data the fields keep their raw strings and gradient stays null.
        if (paramData != null) {
            // Each reading becomes value × k + b rounded half-up to two places; raw 100 with k =
            // 0.5 and b = 1 gives 51.00.
            this.tipResistance = cxrzzData.multiply(paramData.getParamsCoefficient("CTIP", "k")).add(paramData.getParamsCoefficient("CTIP", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            this.friction = syData.multiply(paramData.getParamsCoefficient("FRIC", "k")).add(paramData.getParamsCoefficient("FRIC", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            this.waterPressure = slsyData.multiply(paramData.getParamsCoefficient("PORE", "k")).add(paramData.getParamsCoefficient("PORE", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();

            // If either raw tilt count is missing or not above zero, gradient is set to "0" and
            // gradientX and gradientY keep their raw strings.
            if (gradientX != null && gradientX.length() > 0 && new BigDecimal(gradientX).compareTo(zeroBig) > 0
                 &&  gradientY != null && gradientY.length() > 0 && new BigDecimal(gradientY).compareTo(zeroBig) > 0   ){
                // 倾角(度) = 57.296 × asin[(k - 2×原始值) ÷ (k - b)]，asin 的参数限制在 [-1, 1]
                BigDecimal gradientAXk = paramData.getParamsCoefficient("TILX", "k");
                BigDecimal gradientAXb = paramData.getParamsCoefficient("TILX", "b");
                // For k = 2.5, b = 0.5 and a raw X of 0.5 this gives (2.5 − 1.0) ÷ 2.0 = 0.7500,
                // and asin(0.75) = 0.8481 rad × 57.296 ≈ 48.59 degrees; k equal to b would make
                // the division throw.
                BigDecimal jsAXData = gradientAXk.subtract(gradientXData.multiply(new BigDecimal(2))).divide(gradientAXk.subtract(gradientAXb), 4, BigDecimal.ROUND_HALF_UP);
                // Clamping keeps asin defined, since outside [-1, 1] it returns NaN.
                if (jsAXData.compareTo(new BigDecimal(-1)) == -1) {
                    jsAXData = new BigDecimal(-1);
                } else if (jsAXData.compareTo(new BigDecimal(1)) == 1) {
                    jsAXData = new BigDecimal(1);
                }
                gradientX = ArithUtil.mul(57.296, Math.asin(jsAXData.doubleValue()));

                BigDecimal gradientAYk = paramData.getParamsCoefficient("TILY", "k");
                BigDecimal gradientAYb = paramData.getParamsCoefficient("TILY", "b");
                BigDecimal jsAYData = gradientAYk.subtract(gradientYData.multiply(new BigDecimal(2))).divide(gradientAYk.subtract(gradientAYb), 4, BigDecimal.ROUND_HALF_UP);
                if (jsAYData.compareTo(new BigDecimal(-1)) == -1) {
                    jsAYData = new BigDecimal(-1);
                } else if (jsAYData.compareTo(new BigDecimal(1)) == 1) {
                    jsAYData = new BigDecimal(1);
                }
                gradientY = ArithUtil.mul(57.296, Math.asin(jsAYData.doubleValue()));

                // The two angles combine into one tilt as sqrt(x² + y²); angles of 3 and 4 degrees
                // give 5.000.
                double sqrtValue = Math.pow(Double.valueOf(gradientX), 2) + Math.pow(Double.valueOf(gradientY), 2);
                gradient = df.format(Math.sqrt(sqrtValue));
            } else {
                gradient = "0";
            }
            this.conductivity = ddlData.multiply(paramData.getParamsCoefficient("COND", "k")).add(paramData.getParamsCoefficient("COND", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            this.temperature = wdData.multiply(paramData.getParamsCoefficient("TEMP", "k")).add(paramData.getParamsCoefficient("TEMP", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            this.waveVelocity = bsData.multiply(paramData.getParamsCoefficient("WAVE", "k")).add(paramData.getParamsCoefficient("WAVE", "b")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public byte[] getBleData() {
        return bleData;
    }

    public void setBleData(byte[] bleData) {
        this.bleData = bleData;
    }

    public String getTipResistance() {
        return tipResistance;
    }

    public void setTipResistance(String tipResistance) {
        this.tipResistance = tipResistance;
    }

    public String getFriction() {
        return friction;
    }

    public void setFriction(String friction) {
        this.friction = friction;
    }

    public String getWaterPressure() {
        return waterPressure;
    }

    public void setWaterPressure(String waterPressure) {
        this.waterPressure = waterPressure;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public String getGradientX() {
        return gradientX;
    }

    public void setGradientX(String gradientX) {
        this.gradientX = gradientX;
    }

    public String getGradientY() {
        return gradientY;
    }

    public void setGradientY(String gradientY) {
        this.gradientY = gradientY;
    }

    public String getConductivity() {
        return conductivity;
    }

    public void setConductivity(String conductivity) {
        this.conductivity = conductivity;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    /**
     * 深度模式：
     * 0：(probePower × 4096 + 原始深度计数) × 深度系数；
     * 1：在 parentDepth 基础上累加与 baseDeepData 的计数差，
     * direction 为 1 时只计增加的差值，为 3 时只计减少的差值，其他方向保持 parentDepth。
     * 其他模式不改变深度。
     *
     * @param mode
     */
    public void calculateDepth(int probePower, OtherParam otherParamData, int mode, String baseDeepData, String parentDepth, int direction) {
        // This needs this.depth to still hold the integer count from the frame, because it is
        // parsed with Integer.parseInt; once a call has stored a decimal result, a second call
        // would throw NumberFormatException.
        Double depthCoefficient = otherParamData.getDepthCoefficient();
        if (mode == 0) {
            // Example: probePower 1, count 100 and coefficient 0.00031746 give (4096 + 100) ×
            // 0.00031746 ≈ 1.332.
            this.depth = ArithUtil.mul(Double.valueOf(probePower * 4096 + Integer.parseInt(depth)).doubleValue(), depthCoefficient.doubleValue());
        } else if (mode == 1) {
            // Mode 1 measures from baseDeepData: with count 1100, base 1000, parentDepth 2.5 and
            // the default coefficient, direction 1 gives 2.5 + 100 × 0.00031746 = 2.531746, while
            // a count of 900 would leave 2.5.
            if (direction == 1) {
                int deepLimitDiff = Integer.parseInt(depth) - Integer.parseInt(baseDeepData);
                if (deepLimitDiff > 0) {
                    this.depth = ArithUtil.add(parentDepth, ArithUtil.mul(Double.valueOf(deepLimitDiff).doubleValue(), depthCoefficient.doubleValue()));
                } else {
                    this.depth = parentDepth;
                }
            } else if (direction == 3) {
                // Direction 3 adds only a negative difference, so depth can only fall: count 900
                // against base 1000 gives 2.5 − 0.031746 = 2.468254.
                int deepLimitDiff = Integer.parseInt(depth) - Integer.parseInt(baseDeepData);
                if (deepLimitDiff < 0) {
                    this.depth = ArithUtil.add(parentDepth, ArithUtil.mul(Double.valueOf(deepLimitDiff).doubleValue(), depthCoefficient.doubleValue()));
                } else {
                    this.depth = parentDepth;
                }
            } else {
                this.depth = parentDepth;
            }

        }
    }


    public String getWaveVelocity() {
        return waveVelocity;
    }

    public void setWaveVelocity(String waveVelocity) {
        this.waveVelocity = waveVelocity;
    }


    public void subZeroData(ProbeBleData zeroData, int mode) {
        // Subtracts the zero-point reading field by field; gradient and its X and Y parts are left
        // as they are, and a null zeroData changes nothing.
        if (zeroData != null) {
            tipResistance = ArithUtil.sub(tipResistance, zeroData.getTipResistance());
            friction = ArithUtil.sub(friction, zeroData.getFriction());
            waterPressure = ArithUtil.sub(waterPressure, zeroData.getWaterPressure());
            conductivity = ArithUtil.sub(conductivity, zeroData.getConductivity());
            temperature = ArithUtil.sub(temperature, zeroData.getTemperature());
            waveVelocity = ArithUtil.sub(waveVelocity, zeroData.getWaveVelocity());
            // In mode 1 depth is kept unchanged; in every other mode the zero-point depth is
            // subtracted as well.
            if (mode != 1) {
                depth = ArithUtil.sub(depth, zeroData.getDepth());
            }
        }
    }

    /**
     * 逗号分隔的记录：标签 #1: ~ #7: 的下一项为对应的值，第二项为深度。
     *
     * @param recordData
     */
    public void parseRecordData(String recordData) {
        LogUtil.d("ProbeBleData:", "recordDataStr:" + recordData);
        // Example: "R,1.25,#1:,3.40,#2:,0.12" sets depth to 1.25, tipResistance to 3.40 and
        // friction to 0.12, and leaves the other fields as they were.
        String[] dataArray = recordData.split(",");
        if (dataArray.length > 0) {
            // A tag in the last position has no following item, so the last item is not read
            // as one.
            for (int i = 0; i < dataArray.length - 1; i++) {
                // Tags are checked independently, so a tag that appears twice keeps the value
                // after its last occurrence; this method does not set gradientX or gradientY.
                if ("#1:".equals(dataArray[i])) {
                    tipResistance = dataArray[i + 1];
                }
                if ("#2:".equals(dataArray[i])) {
                    friction = dataArray[i + 1];
                }
                if ("#3:".equals(dataArray[i])) {
                    waterPressure = dataArray[i + 1];
                }
                if ("#4:".equals(dataArray[i])) {
                    gradient = dataArray[i + 1];
                }
                if ("#5:".equals(dataArray[i])) {
                    conductivity = dataArray[i + 1];
                }
                if ("#6:".equals(dataArray[i])) {
                    temperature = dataArray[i + 1];
                }
                if ("#7:".equals(dataArray[i])) {
                    waveVelocity = dataArray[i + 1];
                }
            }
            // Depth comes from the second item whatever it holds, so the record must have at least
            // two items.
            this.depth = dataArray[1];
        }
    }
}

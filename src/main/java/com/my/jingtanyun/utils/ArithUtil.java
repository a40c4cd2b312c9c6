/*
 * Does decimal arithmetic on BigDecimal so results avoid binary floating-point error, and returns
 * them as plain number text.
 */
package com.my.jingtanyun.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算，结果为数字字符串
 */
public class ArithUtil {

    /**
     * 乘积保留 4 位小数(四舍五入)，去掉末尾的 0
     */
    public static String mul(double v1, double v2) {
        BigDecimal product = BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2));
        // For 1.23456 × 2 = 2.46912 the result is "2.4691". For 0.5 × 4 it is "2", and for 100 it
        // is "100" rather than "1E+2".
        return product.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String add(String v1, String v2) {
        // Input that is not decimal text throws NumberFormatException, and so does sub.
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }
}

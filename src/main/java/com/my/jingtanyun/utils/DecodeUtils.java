package com.my.jingtanyun.utils;

import java.math.BigDecimal;

/**
 * 解析蓝牙数据字段。The collector sends every field as signed decimal text; these give the value
 * as plain number text, and hand text that is not a number back unchanged, so the parsers' own
 * fallback to 0 applies to it.
 */
public class DecodeUtils {
    /** "0012.50" gives "12.50", "-3" gives "-3". */
    public static String decode(String raw) {
        try {
            return new BigDecimal(raw.trim()).toPlainString();
        } catch (RuntimeException e) {
            return raw;
        }
    }

    /**
     * The depth field is the collector's 12-bit counter (0 to 4095), sent whole in its own field;
     * the friction field that callers pass along carries no part of it.
     */
    public static String decodeDepth(String friction, String depth) {
        try {
            return String.valueOf(Integer.parseInt(depth.trim()));
        } catch (RuntimeException e) {
            return depth;
        }
    }
}

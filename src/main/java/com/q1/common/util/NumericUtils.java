package com.q1.common.util;

/**
 * 数字解析工具
 */
public class NumericUtils {

    /**
     * A null or unparsable text gives defaultValue.
     */
    public static Long parseLong(String text, Long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

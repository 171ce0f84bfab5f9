/*
 * Stand-in for the Kwai monitor SDK: its string helper.
 */
package com.kwai.monitor.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

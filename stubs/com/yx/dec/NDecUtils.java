/*
 * Stand-in for the native key library, which is not here. It gives no key, so FiDeter decodes
 * nothing; no key is made up.
 */
package com.yx.dec;

public class NDecUtils {
    public static String cth1() {
        return "";
    }

    public static String cth2() {
        return "";
    }
}

/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the native library's version field, which this stand-in leaves empty.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class native_ {
    public static String a() {
        return "";
    }
}

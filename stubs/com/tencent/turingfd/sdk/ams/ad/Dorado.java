/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: reads a native result: its code at key 0 and its bytes at key 1.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.util.SparseArray;

public class Dorado {
    public static int b(SparseArray result) {
        Object code = result.get(0);
        return code instanceof Integer ? (Integer) code : -1;
    }

    public static byte[] a(SparseArray result) {
        Object bytes = result.get(1);
        return bytes instanceof byte[] ? (byte[]) bytes : new byte[0];
    }
}

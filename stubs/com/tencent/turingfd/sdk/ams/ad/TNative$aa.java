/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the native Turing library and its server, which are not here. Its calls are
 * declared native and no library is loaded, so calling them fails as a missing native library does
 * (UnsatisfiedLinkError).
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;

public class TNative$aa {
    public static native SparseArray e76(SparseArray out, Context context, HashMap request, int mode);

    public static native SparseArray f76(SparseArray out, byte[] payload, int mode);
}

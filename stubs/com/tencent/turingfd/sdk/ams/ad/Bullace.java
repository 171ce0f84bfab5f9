/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: reads the device info.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

public class Bullace {
    public static final Bullace h = new Bullace();

    public Bilberry a(Context context) {
        return new Bilberry(context.getPackageName());
    }
}

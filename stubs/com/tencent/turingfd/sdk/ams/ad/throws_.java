/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: quiet close.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.io.Closeable;

public class throws_ {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the device info sent with a request; a is the app's package.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Bilberry {
    public final String a;

    public Bilberry(String a) {
        this.a = a;
    }
}

/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the app's settings; q is its app key.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Berry {
    public String q;
}

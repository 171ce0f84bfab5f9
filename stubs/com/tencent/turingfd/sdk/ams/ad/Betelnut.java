/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the request mode (0: plain payload, 1: payload the native library decodes).
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Betelnut {
    public static int f = 0;
}

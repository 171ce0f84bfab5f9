/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the SDK's channel code.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Serpens {
    public static int a = 105668;
}

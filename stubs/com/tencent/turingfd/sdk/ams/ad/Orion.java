/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: string building.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Orion {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}

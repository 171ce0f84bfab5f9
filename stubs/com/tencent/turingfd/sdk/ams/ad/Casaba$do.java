/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: Casaba's helper object.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Casaba$do {
}

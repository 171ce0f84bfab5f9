/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the response envelope: its payload d, length first.
 */
package com.tencent.turingfd.sdk.ams.ad;

public class Chestnut {
    public static final Chestnut b = new Chestnut();
    public byte[] d;

    public Chestnut a(byte[] envelope) {
        Chestnut parsed = new Chestnut();
        try {
            parsed.d = new Ara(envelope).d();
        } catch (Exception e) {
            parsed.d = new byte[0];
        }
        return parsed;
    }
}

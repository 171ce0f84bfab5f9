/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: a small writer.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Auriga {
    private final ByteArrayOutputStream bytes;
    private final DataOutputStream out;

    public Auriga(int capacity) {
        bytes = new ByteArrayOutputStream(capacity);
        out = new DataOutputStream(bytes);
    }

    public void a(int value) {
        try {
            out.writeInt(value);
        } catch (IOException ignored) {
        }
    }

    public void a(long value) {
        try {
            out.writeLong(value);
        } catch (IOException ignored) {
        }
    }

    public void a(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException ignored) {
        }
    }

    public void a(byte[] value) {
        a(value.length);
        bytes.write(value, 0, value.length);
    }

    public byte[] a() {
        return bytes.toByteArray();
    }
}

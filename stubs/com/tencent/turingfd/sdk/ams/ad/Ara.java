/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: a small reader of what Auriga writes.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class Ara {
    private final DataInputStream in;

    public Ara(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public int a() throws IOException {
        return in.readInt();
    }

    public long b() throws IOException {
        return in.readLong();
    }

    public String c() throws IOException {
        return in.readUTF();
    }

    public byte[] d() throws IOException {
        byte[] value = new byte[a()];
        in.readFully(value);
        return value;
    }
}

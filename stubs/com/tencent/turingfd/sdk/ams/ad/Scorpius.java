/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the parsed reply: status a, then the config b when the reply holds one.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.io.IOException;

public class Scorpius {
    public int a;
    public static_ b;

    public void a(Ara in) throws IOException {
        a = in.a();
        if (in.a() != 0) {
            b = new static_();
            b.a(in);
        }
    }
}

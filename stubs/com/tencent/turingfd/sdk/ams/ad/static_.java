/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: the config: a source id, c version, e flag map, f refresh interval in seconds, g extras.
 * It writes itself to an Auriga and reads itself back from an Ara.
 */
package com.tencent.turingfd.sdk.ams.ad;

import java.util.HashMap;
import java.util.Map;

public class static_ {
    public int a;
    public String c = "";
    public Map<Integer, Integer> e = new HashMap<>();
    public long f;
    public Map<String, String> g = new HashMap<>();

    public void a(Auriga out) {
        out.a(a);
        out.a(c);
        out.a(e.size());
        for (Map.Entry<Integer, Integer> entry : e.entrySet()) {
            out.a(entry.getKey());
            out.a(entry.getValue());
        }
        out.a(f);
        out.a(g.size());
        for (Map.Entry<String, String> entry : g.entrySet()) {
            out.a(entry.getKey());
            out.a(entry.getValue());
        }
    }

    public void a(Ara in) throws java.io.IOException {
        a = in.a();
        c = in.c();
        e = new HashMap<>();
        for (int n = in.a(); n > 0; n--) {
            e.put(in.a(), in.a());
        }
        f = in.b();
        g = new HashMap<>();
        for (int n = in.a(); n > 0; n--) {
            g.put(in.c(), in.c());
        }
    }
}

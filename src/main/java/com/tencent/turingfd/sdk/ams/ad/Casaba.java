/*
 * Keeps a table of integer-numbered flags and refreshes a cached configuration through native
 * calls. b(Context) gathers stored values and calls a(Context, ...), which fetches only after the
 * configured interval has passed, parses the reply, writes its encoding to the path Carambola
 * gives and swaps it into Carambola; b(Context) then records the fetch time under "501".
 * a(Context) rebuilds the flag table from built-in defaults, the cached config's flag map and the
 * b and c maps. a(int) reads one flag, and a() lists the flags set to 0.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Casaba {
    public static final Casaba h = new Casaba();

    /**
     * Built-in flag defaults; 0 reads as off in a(int) and only 17 starts at 1. Flag 18 gets a
     * default only for the three listed Serpens.a values; otherwise it is absent and reads as on.
     */
    public static final HashMap i = new HashMap();
    
    static {
        i.put(2, 0);
        i.put(6, 0);
        i.put(3, 0);
        i.put(32, 0);
        i.put(17, 1);
        i.put(40, 0);
        i.put(43, 0);
        i.put(19, 0);
        i.put(36, 0);
        i.put(114, 0);
        i.put(10001, 0);
        i.put(45, 0);
        i.put(136, 0);
        i.put(10002, 0);
        i.put(10003, 0);
        int code = Serpens.a;
        if (code == 105668) {
            i.put(18, 0);
        } else if (code == 105928) {
            i.put(18, 0);
        } else if (code == 108168) {
            i.put(18, 0);
        }
    }
    
    /**
     * The live flag table, rebuilt under lock d by a(Context) and read by a(int) and a().
     */
    public final ConcurrentHashMap a = new ConcurrentHashMap();
    /**
     * Extra flag values merged by b() and then c() (from map c) after the config's flag map.
     */
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public Berry e;
    public final Object d = new Object();
    public Cantaloupe f;
    public final Casaba$do g = new Casaba$do();

    public final synchronized boolean a(Context context, int mode, String field101, long lastTime, String field207, String field264) {
        boolean updated = false;
        // Fetch interval in seconds (57600 s is 16 hours), used when no config is cached or the
        // cached value is not positive.
        long interval = 57600L;
        byte[] response;
        Carambola carambola = Carambola.e;
        static_ current;
        HashMap hashMap;
        SparseArray sparseArray;
        
        current = carambola.a(context);
        if (current != null) {
            interval = current.f;
            if (interval <= 0)
                interval = 57600L;
        }
        // the interval is in seconds; skip while the last fetch is still recent
        if (Math.abs(System.currentTimeMillis() - lastTime) <= interval * 1000L)
            return false;
        // Reached only when the elapsed time exceeds interval*1000 ms. With the default, a
        // lastTime 10 hours back (36,000,000 ms) has already returned false, while 17 hours back
        // goes on. Because of Math.abs, a lastTime up to one interval in the future also counts as
        // recent.
        response = new byte[0];
        hashMap = new HashMap();
        hashMap.put("1", Orion.a("").append(Serpens.a).toString());
        hashMap.put("101", field101);
        // The same Carambola.b path is used later as the file the new config is written to.
        hashMap.put("2002", carambola.b(context));
        hashMap.put("207", field207);
        hashMap.put("264", field264);
        sparseArray = new SparseArray();
        boolean requested = true;
        try {
            // A throw from the native call clears requested, so response stays empty and the
            // method returns false.
            sparseArray = TNative$aa.e76(sparseArray, context, hashMap, mode);
        }
        catch (Throwable th) {
            requested = false;
        }
        if (requested && Dorado.b(sparseArray) == 0) {
            response = Dorado.a(sparseArray);
        }

        if (response.length != 0) {
            static_ parsed = null;
            boolean valid = true;
            byte[] payload = Chestnut.b.a(response).d;
            // Mode 1 passes the payload through a second native call, mode 0 uses it as is, and
            // any other mode replaces it with an empty array before parsing.
            if (mode == 1) {
                SparseArray decrypted = null;
                try {
                    decrypted = TNative$aa.f76(new SparseArray(), payload, mode);
                }
                catch (Throwable th) {
                    valid = false;
                }
                if (valid) {
                    payload = Dorado.a(decrypted);
                }
            }
            else if (mode != 0) {
                payload = new byte[0];
            }

            if (valid) {
                try {
                    Scorpius scorpius = new Scorpius();
                    scorpius.a(new Ara(payload));
                    int status = scorpius.a;
                    // A negative status leaves parsed null. Status 1 gives an empty config; other
                    // statuses use the parsed config, or an empty one if none came back.
                    if (status >= 0) {
                        if (status == 1) {
                            parsed = new static_();
                        }
                        else {
                            parsed = scorpius.b;
                            if (parsed == null) {
                                parsed = new static_();
                            }
                            else {
                                Log.e("D" + Serpens.a, "s:" + parsed.a + ",v:" + parsed.c);
                                // a missing flag map fails here and drops the parsed config
                                for (Map.Entry<Integer, Integer> entry : parsed.e.entrySet()) {
                                }
                                Map<String, String> extras = parsed.g;
                                if (extras != null) {
                                    for (String key : extras.keySet()) {
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Throwable th2) {
                    // Any exception while parsing discards the config, so nothing is written or
                    // cached.
                    parsed = null;
                }
            }
            
            if (parsed != null) {
                Carambola carambola2 = Carambola.e;
                // The write lock covers both the file write and the swap of carambola2.a, so
                // readers using the read lock never see one without the other in progress.
                carambola2.c.writeLock().lock();
                try {
                    Auriga auriga = new Auriga(128);
                    parsed.a(auriga);
                    byte[] encoded = auriga.a();
                    String path = carambola2.b(context);
                    BufferedOutputStream stream = null;
                    try {
                        stream = new BufferedOutputStream(new FileOutputStream(path));
                        stream.write(encoded);
                        stream.flush();
                    } catch (Throwable ex) {
                    }
                    // A failed write is ignored; the finally block still replaces the cached
                    // config, and updated still becomes true.
                    throws_.a(stream);
                } 
                finally {
                    carambola2.a = parsed;
                    carambola2.c.writeLock().unlock();
                }
                updated = true;
            }
        }
        return updated;
    }

    /**
     * Any exception is swallowed and "501" is left unchanged, so the next call tries the fetch
     * again.
     */
    public final void b(Context context) {
        boolean fetched;
        String field264;
        try {
            field264 = native_.a();
            Bullace bullace = Bullace.h;
            Bilberry bilberry = bullace.a(context);

            Casaba casaba = Casaba.h;
            int mode = Betelnut.f;
            Berry berry = this.e;
            String field101 = berry.q;
            if (TextUtils.isEmpty(field101))
                field101 = "";
            long lastTime = this.f.a(context, "501");
            String field207 = bilberry.a;
            fetched = casaba.a(context, mode, field101, lastTime, field207, field264);

            if (fetched) {
                Cantaloupe cantaloupe = this.f;
                // The current time in milliseconds, stored as text, becomes the lastTime for the
                // next call, so a further fetch waits a full interval.
                cantaloupe.a(context, "501", System.currentTimeMillis() + "",  true);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Copies from c only flags that a(int) currently reads as on. A flag already 0 stays 0: with
     * 40→0 in the table and 40→1 in c, 40 remains 0.
     */
    public final void c() {
        Iterator iterator = this.c.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            int flgNo = ((Integer) iterator.next()).intValue();
            if (a(flgNo)) {
                this.a.put(flgNo, this.c.get(flgNo));
            }
        }
    }

    public final void b() {
        Iterator iterator = this.b.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            int flgNo = ((Integer) iterator.next()).intValue();
            if (a(flgNo)) {
                this.a.put(flgNo, this.b.get(flgNo));
            }
        }
    }

    /**
     * Order matters: defaults, then the config's flags, then b, then c, so b and c cannot turn on
     * a flag the config set to 0.
     */
    public final synchronized void a(Context context) {
        synchronized (this.d) {
            this.a.clear();
            this.a.putAll(i);

            static_ config = Carambola.e.a(context);
            Map<Integer, Integer> flagMap = (config == null || config.e == null)
                    ? Collections.emptyMap() : config.e;
            this.a.putAll(flagMap);

            b();
            c();

            // Flag 17 defaults to 1, so unless an earlier step set it to 0, flags 40 and 43 are
            // forced to 0 here whatever their earlier values.
            int flgNo = 17;
            boolean isOn = a(flgNo);
            if (isOn) {
                this.a.put(40, 0);
                this.a.put(43, 0);
            }
        }
    }

    /**
     * Missing flags, null values and non-Integer values all read as on; only an Integer 0 reads as
     * off. The lock d is not taken here.
     */
    public final boolean a(int flgNo) {
        Object obj;
        if (!this.a.containsKey(flgNo)) {
            return true;
        }
        obj = this.a.get(flgNo);
        if (obj != null) {
            try {
                return ((Integer) obj).intValue() != 0;
            } catch (Throwable th) {
                return true;
            }
        }
        return true;
    }

    /**
     * Collects the flags set to 0 under lock d, then joins them outside it. HashSet order is not
     * fixed, so flags 2 and 6 may give "2,6" or "6,2"; the result is "" when no flag is 0.
     */
    public final String a() {
        Object separator;
        HashSet hashSet = new HashSet();
        synchronized (this.d) {
            Iterator iterator = this.a.keySet().iterator();
            while (iterator.hasNext()) {
                Integer num = (Integer) iterator.next();
                int intValue = ((Integer) this.a.get(num)).intValue();
                if (intValue == 0) {
                    hashSet.add(num);
                }
            }
        }
        Iterator idIterator = hashSet.iterator();
        StringBuilder sb = new StringBuilder();
        while (idIterator.hasNext()) {
            sb.append(((Integer) idIterator.next()).intValue());
            // No comma is added after the last number.
            separator = idIterator.hasNext() ? "," : "";
            sb.append(separator);
        }
        return sb.toString();
    }

    
}

/*
 * Robolectric tests of the Casaba singleton h. They cover how its flag set is rebuilt from
 * defaults, then a stored config file, then the entries put into b and c. They also cover when a
 * refresh calls into the native code. setUp nulls Carambola.e.a, deletes the file at
 * Carambola.e.b(app), empties b and c, and installs a fresh Berry and Cantaloupe, so each test
 * starts with no stored config. The native call is shadowed to count requests and then throw
 * UnsatisfiedLinkError.
 */
package com.tencent.turingfd.sdk.ams.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CasabaTest {
    private Application app;
    private final Casaba casaba = Casaba.h;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Carambola.e.a = null;
        new File(Carambola.e.b(app)).delete();
        casaba.b.clear();
        casaba.c.clear();
        casaba.e = new Berry();
        casaba.f = new Cantaloupe();
    }

    /** Stores a config the way Casaba.a(Context, ...) writes one. */
    private void store(HashMap<Integer, Integer> flags, long interval) throws Exception {
        // Serializes a static_ holding the flags and interval through Auriga and overwrites the
        // file at Carambola.e.b(app) with the resulting bytes.
        static_ config = new static_();
        config.e = flags;
        config.f = interval;
        Auriga auriga = new Auriga(128);
        config.a(auriga);
        try (FileOutputStream out = new FileOutputStream(Carambola.e.b(app))) {
            out.write(auriga.a());
        }
    }

    private HashSet<String> offFlags() {
        // The off flags come back comma-joined; a set makes the check independent of order and
        // duplicates.
        return new HashSet<>(Arrays.asList(casaba.a().split(",")));
    }

    @Test
    public void flagsRebuildFromDefaultsThenTheStoredConfigThenBThenC() throws Exception {
        casaba.a(app);
        // After a rebuild from defaults exactly these ids read off; 17 and 999, absent from the
        // list, read on.
        assertEquals(new HashSet<>(List.of("2", "6", "3", "32", "40", "43", "19", "36", "114", "10001", "45", "136", "10002", "10003", "18")), offFlags());
        assertTrue(casaba.a(17));
        assertTrue(casaba.a(999));

        HashMap<Integer, Integer> flags = new HashMap<>();
        flags.put(2, 1);
        flags.put(17, 0);
        flags.put(40, 1);
        flags.put(50, 0);
        store(flags, 60);
        casaba.b.put(2, 5);
        casaba.b.put(6, 1);
        casaba.c.put(2, 0);
        casaba.c.put(50, 1);
        // c holds a String rather than an Integer for 77, and 77 is expected to stay on.
        casaba.c.put(77, "x");
        casaba.a(app);
        // b and c only change flags that still read as on, c last
        assertFalse(casaba.a(2));
        assertFalse(casaba.a(6));
        assertFalse(casaba.a(50));
        assertTrue(casaba.a(77));
        // 17 off leaves 40 as stored
        assertFalse(casaba.a(17));
        assertTrue(casaba.a(40));

        // Nulling Carambola.e.a makes the next casaba.a(app) read the rewritten file; with 17 now
        // stored as 1, 40 and 43 are expected off.
        Carambola.e.a = null;
        flags.put(17, 1);
        store(flags, 60);
        casaba.a(app);
        assertFalse(casaba.a(40));
        assertFalse(casaba.a(43));
    }

    /**
     * Static because the shadow method is static; the refresh test resets it before use.
     */
    static int asked;

    /** The native library: its request is counted, then it is missing as it is here. */
    @Implements(className = "com.tencent.turingfd.sdk.ams.ad.TNative$aa")
    public static class ShadowCountingNative {
        /**
         * Robolectric matches this to e76 of TNative$aa by name and parameter types, so the
         * signature must stay identical.
         */
        @Implementation
        protected static SparseArray e76(SparseArray out, Context context, HashMap request, int mode) {
            asked++;
            throw new UnsatisfiedLinkError("no native turing library");
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the package under test, which the shadow
     * needs to take effect.
     */
    @Test
    @Config(shadows = ShadowCountingNative.class, instrumentedPackages = "com.tencent.turingfd")
    public void refreshAsksOnlyAfterTheIntervalAndKeepsNoTimeWithoutTheNativeLibrary() throws Exception {
        asked = 0;
        // Casaba is instrumented here, so its clock is Robolectric's
        long now = ShadowSystem.currentTimeMillis();
        // Under key 501, a last time 57000 s ago causes no request and one 58000 s ago causes one,
        // so the threshold lies between them.
        casaba.f.a(app, "501", String.valueOf(now - 57000 * 1000L), true);
        casaba.b(app);
        assertEquals(0, asked);
        long old = now - 58000 * 1000L;
        casaba.f.a(app, "501", String.valueOf(old), true);
        casaba.b(app);
        assertEquals(1, asked);
        // The failed native call leaves the stored time at the old value.
        assertEquals(old, casaba.f.a(app, "501"));

        // With a stored interval of 60, a time 61 s old triggers a request (asked becomes 2) and
        // returns false; 59 s old also returns false but triggers no request.
        store(new HashMap<>(), 60);
        casaba.f.a(app, "501", String.valueOf(now - 61 * 1000L), true);
        assertFalse(casaba.a(app, 0, "", now - 61 * 1000L, "", ""));
        assertEquals(2, asked);
        assertFalse(casaba.a(app, 0, "", now - 59 * 1000L, "", ""));
        assertEquals(2, asked);
    }
}

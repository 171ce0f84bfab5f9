/*
 * Robolectric tests for OAIDHelper's sources of the OAID, tried in order: a value kept in a static
 * field, then the ks_oaid entry in PrefsStore, then a lookup that picks a vendor routine by Build
 * manufacturer. setUp clears the static field and unregisters any listener, since both outlive a
 * test. heard is a CopyOnWriteArrayList because listeners are called from the lookup thread while
 * the test thread polls it.
 */
package com.kwai.monitor.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.monitor.util.PrefsStore;
import com.uni.s668w.opensdk.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OAIDHelperTest {
    private static final String OAID = "6f3c9a52-11b4-4e0d-9a7e-5d2c8b1f0e43";
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field oaid = OAIDHelper.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        // Blanks the kept value and drops the registered listener, the starting state for each
        // test; theManufacturerPicksTheVendorLookup calls setUp again for each case.
        oaid.set(null, "");
        OAIDHelper.unRegisterOAIDListener();
    }

    @After
    public void tearDown() {
        System.clearProperty("s668.device.oaid");
    }

    private boolean asked(String vendor) {
        // A vendor routine counts as asked when VendorOaid holds "<vendor> asked".
        return TestSupport.has("VendorOaid", vendor + " asked");
    }

    @Test
    public void getOaidAnswersTheKeptValueThenThePrefsElseLooksUp() throws Exception {
        // The first getOAID reads the prefs and keeps P1; changing the prefs afterwards does not
        // change the answer.
        PrefsStore.put(app, "ks_oaid", "P1");
        assertEquals("P1", OAIDHelper.getOAID(app));
        PrefsStore.put(app, "ks_oaid", "P2");
        assertEquals("P1", OAIDHelper.getOAID(app));
        // With a value kept, a new listener is answered synchronously, once, so no wait is needed.
        OAIDHelper.registerOAIDListener(app, heard::add);
        assertEquals(List.of("P1"), heard);
    }

    @Test
    public void withNothingKeptTheLookupReportsAndStoresTheDeviceOaid() throws Exception {
        System.setProperty("s668.device.oaid", OAID);
        ShadowBuild.setManufacturer("Xiaomi");
        // With no kept value and nothing in prefs, the lookup thread reports the device OAID to
        // the listener twice and writes it to both prefs and the static field.
        OAIDHelper.registerOAIDListener(app, heard::add);
        TestSupport.waitFor(() -> heard.size() == 2);
        assertEquals(List.of(OAID, OAID), heard);
        assertTrue(asked("Xiaomi"));
        assertEquals(OAID, PrefsStore.get(app, "ks_oaid"));
        assertEquals(OAID, OAIDHelper.getOAID(app));
    }

    @Test
    public void aLookupThatFindsNothingKeepsTheStoredOaidAndReportsNothing() throws Exception {
        // A prefs value alone gives the listener no answer when the lookup finds nothing, and the
        // prefs stay as they were; since nothing is heard, the test waits for the helper's two log
        // lines instead.
        PrefsStore.put(app, "ks_oaid", OAID);
        ShadowBuild.setManufacturer("Xiaomi");
        OAIDHelper.registerOAIDListener(app, heard::add);
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("OAIDHelper").size() == 2);
        Thread.sleep(200); // the lookup thread stores and reports just after its log
        assertEquals(List.of(), heard);
        assertEquals(OAID, PrefsStore.get(app, "ks_oaid"));
    }

    @Test
    public void theManufacturerPicksTheVendorLookup() throws Exception {
        System.setProperty("s668.device.oaid", OAID);
        // Pairs of a manufacturer string and the vendor name expected in the log; matching covers
        // several spellings and cases.
        String[][] cases = {{"motorola", "Lenovo"}, {"OnePlus", "Oppo"}, {"HUAWEI", "Huawei"}, {"ssui", "Zte"}};
        for (String[] c : cases) {
            // Rerunning setUp and clearing the log and list isolates each case, so asked sees only
            // this case's lookup.
            setUp();
            ShadowLog.clear();
            heard.clear();
            ShadowBuild.setManufacturer(c[0]);
            OAIDHelper.registerOAIDListener(app, heard::add);
            TestSupport.waitFor(() -> heard.size() == 2);
            assertTrue(c[0], asked(c[1]));
        }
        setUp();
        ShadowLog.clear();
        // A manufacturer that matches no case asks no vendor; completion is awaited through the
        // helper's log because nothing is heard.
        ShadowBuild.setManufacturer("unknownmaker");
        OAIDHelper.registerOAIDListener(app, heard::add);
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("OAIDHelper").size() == 2);
        assertEquals(0, ShadowLog.getLogsForTag("VendorOaid").size());
    }
}

/*
 * Checks TraceActivity's host spinner and the traceroute rows that PTraceActivity puts in
 * lv_traceroute. The trace helper starts a trace and checks that the progress view appears. It
 * then waits until that view is gone and lays out the list so its rows can be read. Rows show a
 * position, "host (ip)" and a time, and each item reports whether its hop succeeded.
 */
package com.uni.s668w.opensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.presenter.PTraceActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {

    private View view(TraceActivity activity, String name) {
        return activity.findViewById(CommOpenUtils.getVId(activity, name));
    }

    /**
     * executeTraceroute returns while the trace is still running. waitFor polls up to 300 times at
     * 20 ms (about 6 s), idling the main looper each time, until the progress view is GONE.
     */
    private ListView trace(TraceActivity activity, String host) throws InterruptedException {
        new PTraceActivity(activity).executeTraceroute(host);
        View progress = view(activity, "ral_item_pro_loading");
        assertEquals(View.VISIBLE, progress.getVisibility());
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        ListView list = (ListView) view(activity, "lv_traceroute");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private String text(View row, TraceActivity activity, String name) {
        return ((TextView) row.findViewById(CommOpenUtils.getVId(activity, name))).getText().toString();
    }

    @Test
    public void startWithoutAHostAsksForOne() {
        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class).setup().get();
        Spinner spinner = (Spinner) view(activity, "spinner_itme_ym");
        // The first entry is a prompt, not a host. Starting with it selected only shows the prompt
        // toast.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("请选择测试域名", spinner.getAdapter().getItem(0));
        assertEquals("百度", spinner.getAdapter().getItem(1));
        assertEquals("当前游戏", spinner.getAdapter().getItem(2));
        view(activity, "tv_start_check").performClick();
        assertEquals("请先选择要检测的域名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReachableHostGivesOneSuccessfulHop() throws Exception {
        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class).setup().get();
        ListView list = trace(activity, "127.0.0.1");
        // A reachable host yields a single hop at position "1". Its name and address are shown as
        // "host (ip)", with a time in digits followed by ms.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, activity, "tv_item_pos"));
        assertEquals("127.0.0.1 (127.0.0.1)", text(row, activity, "tv_ip"));
        assertTrue(text(row, activity, "tv_time").matches("[\\d.]+ms"));
        assertTrue(((TracerouteBean) list.getAdapter().getItem(0)).isSuccessful());
    }

    @Test
    public void anUnresolvableHostGivesOneFailedHop() throws Exception {
        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class).setup().get();
        ListView list = trace(activity, "no-such-host.invalid");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // An unresolvable host still yields one row, failed, with empty parentheses where the
        // address would be.
        assertEquals("no-such-host.invalid ()", text(row, activity, "tv_ip"));
        assertFalse(((TracerouteBean) list.getAdapter().getItem(0)).isSuccessful());
    }

    @Test
    public void anUnreachableAnswerEndsTheTraceWithACross() throws Exception {
        // src/test/bin/ping answers for 192.0.2.1: hop 1 passes it on, hop 2 can't reach it
        TraceActivity activity = Robolectric.buildActivity(TraceActivity.class).setup().get();
        ListView list = trace(activity, "192.0.2.1");
        // Two rows: the passing hop is marked successful, and the unreachable answer becomes a
        // failed last row after which nothing more is added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("10.0.0.1 (10.0.0.1)", text(list.getAdapter().getView(0, null, list), activity, "tv_ip"));
        assertTrue(((TracerouteBean) list.getAdapter().getItem(0)).isSuccessful());
        assertEquals("10.0.0.2 (10.0.0.2)", text(list.getAdapter().getView(1, null, list), activity, "tv_ip"));
        assertFalse(((TracerouteBean) list.getAdapter().getItem(1)).isSuccessful());
    }
}

/*
 * Traces the route to a host by running the system ping once per TTL, from 1 up to 30, on a
 * background thread. The output of each ping is parsed into a TracerouteBean and passed to the
 * view through updataTrace from that worker thread. The loop stops early once the target replies,
 * a hop reports it unreachable, or the output does not start with PING. Progress is shown before
 * the thread starts and hidden on the UI thread once the loop ends.
 */
package com.uni.s668w.opensdk.presenter;

import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.interfaces.IVTraceActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用系统的ping逐跳加大TTL做路由跟踪，每一跳交给界面显示
 */
public class PTraceActivity {
    private static final int MAX_TTL = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^\\s:]+)(?: \\(([^)]+)\\))?:? icmp_seq");
    private static final Pattern TIME = Pattern.compile("time=([\\d.]+)");
    private final IVTraceActivity ivTraceActivity;

    public PTraceActivity(IVTraceActivity ivTraceActivity) {
        this.ivTraceActivity = ivTraceActivity;
    }

    public void executeTraceroute(final String host) {
        ivTraceActivity.setProgressShow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass raises the TTL by one so the probe expires one hop further along, with
                // 30 attempts at most.
                for (int ttl = 1; ttl <= MAX_TTL; ttl++) {
                    if (ping(host, ttl)) {
                        break;
                    }
                }
                ivTraceActivity.getAcContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivTraceActivity.setProgressHide();
                    }
                });
            }
        }).start();
    }

    /**
     * @return 是否结束：目标已应答、不可达，或域名无法解析
     */
    private boolean ping(String host, int ttl) {
        // Timing starts before the process launches, so the fallback ms includes start-up time; it
        // is replaced by ping's own time= value when one is printed.
        long start = System.currentTimeMillis();
        String output = "";
        try {
            // One packet (-c 1), a one-second reply wait (-W 1) and the given TTL (-t); stderr is
            // merged in so error text also lands in the output.
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            // The output is read to the end before waiting, so the child cannot block on a full
            // pipe.
            process.waitFor();
            output = sb.toString();
        } catch (Exception e) {
            // On any failure the output stays empty, and the PING check below turns that into a
            // final unsuccessful hop.
            LogUtil.e("ping: " + e);
        }
        String ms = String.valueOf(System.currentTimeMillis() - start);
        // Normal output begins with the PING header line; anything else ends the trace with one
        // failed hop named after the host.
        if (!output.startsWith("PING")) {
            // 域名无法解析或ping无法运行
            ivTraceActivity.updataTrace(new TracerouteBean(host, "", ms, false));
            return true;
        }
        Matcher from = FROM.matcher(output);
        if (!from.find()) {
            // No hop answered within the timeout: the hop shows as "*" and the loop moves on to
            // the next TTL.
            ivTraceActivity.updataTrace(new TracerouteBean("*", "*", ms, false));
            return false;
        }
        // Uses the bracketed IP when ping printed a name followed by an address in brackets;
        // otherwise the captured host text is already the address.
        String ip = from.group(2) == null ? from.group(1) : from.group(2);
        Matcher time = TIME.matcher(output);
        if (time.find()) {
            ms = time.group(1);
        }
        // "bytes from" marks an echo reply, meaning the target itself answered.
        boolean reached = output.contains("bytes from");
        boolean unreachable = output.contains("Unreachable");
        // A hop counts as successful unless it is unreachable, so TTL-exceeded hops and the final
        // reply are both marked true.
        ivTraceActivity.updataTrace(new TracerouteBean(from.group(1), ip, ms, !unreachable));
        // Ends the loop on the target's reply or an unreachable report; a TTL-exceeded hop returns
        // false so tracing continues.
        return reached || unreachable;
    }
}

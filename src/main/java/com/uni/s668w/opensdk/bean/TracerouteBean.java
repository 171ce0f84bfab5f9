/*
 * Carries one traceroute hop for display: host name, IP, elapsed time as text and whether the hop
 * answered.
 */
package com.uni.s668w.opensdk.bean;

/**
 * 路由跟踪中的一跳
 */
public class TracerouteBean {
    private String hostname;
    private String ip;
    /**
     * Either the time= value ping printed or the measured wall time in milliseconds, kept as a
     * string.
     */
    private String ms;
    private boolean successful;

    public TracerouteBean(String hostname, String ip, String ms, boolean successful) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
        this.successful = successful;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public String getMs() {
        return ms;
    }

    public boolean isSuccessful() {
        return successful;
    }
}

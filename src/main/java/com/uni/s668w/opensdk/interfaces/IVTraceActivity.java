/*
 * View contract the traceroute presenter drives: progress display and one call per hop.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

import com.uni.s668w.opensdk.bean.TracerouteBean;

public interface IVTraceActivity {
    Activity getAcContext();

    void setProgressShow();

    void setProgressHide();

    void updataTrace(TracerouteBean trace);
}

/*
 * View contract that the error log screen exposes to its presenter: its activity, web view,
 * progress controls and a way to refresh the user list.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;
import android.webkit.WebView;

import com.norbenix.sdkframework.bean.S668UserInfor;

import java.util.List;

public interface IVErrorLogActivity {
    Activity getAcContext();

    WebView getWebView();

    void setProgressShow();

    void setProgressHide();

    void setProgressInt(int p);

    void updataUserInfor(List<S668UserInfor> list);
}

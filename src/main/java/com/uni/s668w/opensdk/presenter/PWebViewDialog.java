/*
 * Links a web dialog's page to its view. The WebViewClient and WebChromeClient it hands out
 * forward page start, finish, error and progress to IVWebViewDialog. Its two JavascriptInterface
 * methods let page script close the dialog or ask for phone binding. Those script calls arrive off
 * the main thread, so they post messages to this Handler, which is bound to the main looper and
 * calls the view there. destory drops any messages still queued.
 */
package com.uni.s668w.opensdk.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uni.s668w.opensdk.interfaces.IVWebViewDialog;

/**
 * 网页弹窗的Presenter，也是页面的AndroidObject：页面的调用通过消息回到主线程
 */
public class PWebViewDialog extends Handler {
    /**
     * Message codes used only between the bridge methods and handleMessage.
     */
    private static final int CLOSE_DIALOG = 201;
    private static final int BIND_PHONE = 202;
    private final IVWebViewDialog ivWebViewDialog;

    public PWebViewDialog(IVWebViewDialog ivWebViewDialog) {
        // Binds to the main looper, so handleMessage runs on the UI thread whichever thread builds
        // this object.
        super(Looper.getMainLooper());
        this.ivWebViewDialog = ivWebViewDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Unknown codes are ignored.
        switch (msg.what) {
            case CLOSE_DIALOG:
                ivWebViewDialog.closeDialog();
                break;
            case BIND_PHONE:
                ivWebViewDialog.bindPhoneNum();
                break;
        }
    }

    @JavascriptInterface
    public void closeDialog() {
        // handleMessage does not read the message object; only the code matters.
        Message.obtain(this, CLOSE_DIALOG, "").sendToTarget();
    }

    @JavascriptInterface
    public void bindPhoneNum() {
        Message.obtain(this, BIND_PHONE, "").sendToTarget();
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ivWebViewDialog.showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ivWebViewDialog.hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides progress on a load error too, so the indicator does not stay up after a
                // failed page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                ivWebViewDialog.hideProgress();
            }
        };
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100.
                ivWebViewDialog.setProgressValue(newProgress);
            }
        };
    }

    public void destory() {
        // A null token removes every pending callback and message, so a close or bind posted just
        // before teardown never reaches the view.
        removeCallbacksAndMessages(null);
    }
}

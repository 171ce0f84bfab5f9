/*
 * Forwards calls from a WebView page's JavaScript to a dialog view. Each JavaScript-exposed method
 * posts a message code to this Handler, and handleMessage runs the matching view callback on the
 * Handler's looper thread rather than the JavaScript bridge thread. destory drops any messages
 * still queued.
 */
package com.uni.s668w.opensdk.presenter;

import android.os.Handler;
import android.os.Message;

import com.uni.s668w.opensdk.interfaces.IVWebViewYsxyDialog;

public class PWebViewYsxyDialog extends Handler {

    private IVWebViewYsxyDialog ivWebViewYsxyDialog;

    public PWebViewYsxyDialog(IVWebViewYsxyDialog ivWebViewYsxyDialog) {
        this.ivWebViewYsxyDialog = ivWebViewYsxyDialog;
    }

    private static final int OPEN_YHXY =101;
    private static final int OPEN_YSZC =102;
    private static final int AGREE_PRIVACY =103;
    private static final int DISAGREE_PRIVACY =104;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than the four constants fall through and are ignored.
        switch (msg.what){
            case OPEN_YHXY:
                ivWebViewYsxyDialog.openYhxy();
                break;
            case OPEN_YSZC:
                ivWebViewYsxyDialog.openYszc();
                break;
            case AGREE_PRIVACY:
                ivWebViewYsxyDialog.onAgree();
                break;
            case DISAGREE_PRIVACY:
                ivWebViewYsxyDialog.onDisAgree();
                break;
        }
    }

    @android.webkit.JavascriptInterface
    public void openYhxy(){
        // The empty-string object is never read by handleMessage; only the what code selects the
        // callback.
        Message.obtain(this,OPEN_YHXY,"").sendToTarget();
    }

    @android.webkit.JavascriptInterface
    public void openYszc(){
        Message.obtain(this,OPEN_YSZC,"").sendToTarget();
    }


    @android.webkit.JavascriptInterface
    public void agreePrivacy(){
        Message.obtain(this,AGREE_PRIVACY,"").sendToTarget();
    }

    @android.webkit.JavascriptInterface
    public void disAgreePrivacy(){
        Message.obtain(this,DISAGREE_PRIVACY,"").sendToTarget();
    }

    public void destory(){
        // Passing null removes every pending callback and message, so queued clicks no longer
        // reach the view after teardown.
        removeCallbacksAndMessages(null);
    }
}

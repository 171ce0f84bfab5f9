/*
 * View contract for the agreement dialog: agree, decline, open both linked pages, teardown.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

public interface IVWebViewYsxyDialog {
    Activity getActivity();

    void onAgree();

    void onDisAgree();

    void openYhxy();

    void openYszc();

    void destory();
}

/*
 * View contract for the web dialog: progress updates, phone binding and closing.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

public interface IVWebViewDialog {
    Activity getActivity();

    void showProgress();

    void hideProgress();

    void bindPhoneNum();

    void setProgressValue(int newProgress);

    void closeDialog();
}

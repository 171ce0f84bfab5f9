/*
 * Maps permission results to three abstract outcomes: onSuccessCallback when all are granted,
 * onNoCallback on a denial without the never flag, and startPermissionActivity when never is set;
 * partial grants trigger nothing.
 */
package com.uni.s668w.opensdk.xpermission;

import android.util.Log;

import java.util.List;

public abstract class MyOnPermissionCallback implements OnPermissionCallback {
    @Override
    public void onGranted(List<String> permissionNames, boolean all) {
        Log.e("onGranted", "onGranted: "+all);
        if (all){
            onSuccessCallback();
        }
    }

    @Override
    public void onDenied(List<String> permissionNames, boolean never) {
        if (!never){
            onNoCallback();
        }else {
            startPermissionActivity();
        }
    }
    //无法获得权限
    protected abstract void onNoCallback();
    protected abstract void onSuccessCallback();

    protected abstract void startPermissionActivity();


}

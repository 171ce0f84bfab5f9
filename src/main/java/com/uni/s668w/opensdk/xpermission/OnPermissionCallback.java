package com.uni.s668w.opensdk.xpermission;

import java.util.List;

/**
 * 权限请求结果的回调
 */
public interface OnPermissionCallback {
    /**
     * @param all 是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never 是否勾选了不再询问
     */
    void onDenied(List<String> permissions, boolean never);
}

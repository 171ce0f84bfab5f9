/*
 * Declares a single callback for the user's agreement to the privacy protocol.
 */
package com.norbenix.sdkframework.interf;

/**
 * 隐私协议的回调
 */
public interface SDKProtocolCallbackListener {
    void onAgree();
}

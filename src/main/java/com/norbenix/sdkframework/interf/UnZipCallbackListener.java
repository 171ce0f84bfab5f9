/*
 * Reports the end of an unzip through one success and one failure callback.
 */
package com.norbenix.sdkframework.interf;

/**
 * 解压完成或失败的回调
 */
public interface UnZipCallbackListener {
    void callBackOk();

    void callBackError();
}

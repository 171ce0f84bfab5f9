/*
 * Single callback signalling that a hot-fix patch finished loading.
 */
package com.uni.s668w.opensdk.interfaces;

/**
 * 热更加载完成的回调
 */
public interface LoadFixListener {
    void callBack();
}

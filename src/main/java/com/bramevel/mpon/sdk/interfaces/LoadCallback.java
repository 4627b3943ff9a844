/*
 * Preload callbacks: start, progress with an index, finish with a result, or an error code and
 * message.
 */
package com.bramevel.mpon.sdk.interfaces;

/**
 * 游戏预加载各种回调
 */
public interface LoadCallback<T> {
    void onStart();

    void onProgress(int progress, int index);

    void onFinish(T result);

    void onError(int errorCode, String errorMsg);
}

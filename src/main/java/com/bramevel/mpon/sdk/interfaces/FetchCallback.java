package com.bramevel.mpon.sdk.interfaces;

/**
 * Single-method callback that receives a result later; the result may be null.
 */
public interface FetchCallback<T> {
    void onResult(T result);
}

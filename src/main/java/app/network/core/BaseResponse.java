/*
 * Gson fills code and data from each JSON response envelope.
 */
package app.network.core;

import com.google.gson.annotations.SerializedName;

/**
 * 响应结果的基础类，统一处理code与data
 */
public class BaseResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public T data;
}

package app.network.core;

/**
 * 响应结果的基础类，统一处理code与data
 */
public class BaseResponse<T> {

    @a.a.a.a.c_2("code")
    public int code;

    @a.a.a.a.c_2("data")
    public T data;
}

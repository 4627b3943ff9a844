/*
 * Rewrites outgoing requests with a JSON UTF-8 Content-Type, keeping their method, body and URL,
 * then passes them down the OkHttp chain. header() replaces any Content-Type already present
 * instead of adding a second one.
 */
package app.network.core;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 为请求添加JSON的Content-Type头
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url == null) return null;
        HttpUrl newUrl = url.newBuilder().build();
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json;charset=utf-8");
        builder.method(request.method(), request.body());
        builder.url(newUrl);
        return chain.proceed(builder.build());
    }
}

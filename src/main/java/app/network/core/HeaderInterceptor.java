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
        HttpUrl data = request.url();
        if (data == null) return null;
        HttpUrl mediaType = data.newBuilder().build();
        Request.Builder builder = request.newBuilder();
        builder.header("Content-Type", "application/json;charset=utf-8");
        builder.method(request.method(), request.body());
        builder.url(mediaType);
        return chain.proceed(builder.build());
    }
}

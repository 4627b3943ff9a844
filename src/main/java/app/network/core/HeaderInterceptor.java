package app.network.core;

import c.A;
import c.B;
import c.K;
import c.O;

import java.io.IOException;

/**
 * 为请求添加JSON的Content-Type头
 */
public class HeaderInterceptor implements B {

    @Override
    public O a(B.a_2 chain) throws IOException {
        K request = chain.e();
        A data = request.g();
        if (data == null) return null;
        A mediaType = data.i().a();
        K.a_2 builder = request.f();
        builder.a("Content-Type", "application/json;charset=utf-8");
        builder.a(request.e(), request.a());
        builder.a(mediaType);
        return chain.a(builder.a());
    }
}

package app.network.api;

import app.util.image.JsonUtils;
import app.network.core.HeaderInterceptor;
import app.session.ConfigHolder;

import com.bramevel.mpon.sdk.utils.MponLog;

import e.G;

import java.util.concurrent.TimeUnit;

/**
 * 网络请求客户端，提供GameApi与DeveloperApi
 */
public class ApiClient {

    public static volatile ApiClient instance;
    public volatile GameApi gameApi;
    public volatile DeveloperApi developerApi;
    public G retrofit;

    public ApiClient() {
        // 日志拦截器仅被创建，并未加入到客户端中
        c.b.a_2 interceptor = new c.b.a_2(new LogInterceptor());
        interceptor.a(c.b.a_2.a_3.BODY);

        c.G.a_2 builder = new c.G.a_2();
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.a(30L, TimeUnit.SECONDS);
        builder.a(new HeaderInterceptor());
        retrofit = new G.a_2().a(ConfigHolder.gameServer).a(e.a.a.a_2.a()).a(builder.a()).a();
        gameApi = retrofit.a(GameApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public DeveloperApi getDeveloperApi() {
        if (developerApi == null) {
            developerApi = retrofit.a(DeveloperApi.class);
        }
        return developerApi;
    }

    public GameApi getGameApi() {
        if (gameApi == null) {
            gameApi = retrofit.a(GameApi.class);
        }
        return gameApi;
    }

    private class LogInterceptor implements c.b.a_2.b_2 {
        public StringBuilder builder = new StringBuilder();

        @Override
        public void a(String message) {
            if (message.startsWith("--> POST") || message.startsWith("--> GET")) {
                builder.setLength(0);
            }
            if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonUtils.formatJson(message);
            }
            builder.append(message.concat("\n"));
            if (message.startsWith("<-- END HTTP")) {
                MponLog.log(builder.toString());
            }
        }
    }
}

/*
 * Builds one Retrofit client over OkHttp and hands out the GameApi and DeveloperApi proxies
 * created from it. The client uses 30-second timeouts, a header interceptor and Gson conversion,
 * and targets the game server address from config. getInstance uses double-checked locking, so
 * concurrent first calls construct one client. GameApi is created in the constructor and
 * DeveloperApi on first request. Callbacks of enqueued calls are posted to the main handler.
 */
package app.network.api;

import app.context.AppContextHolder;
import app.util.image.JsonUtils;
import app.network.core.HeaderInterceptor;
import app.session.ConfigHolder;

import com.bramevel.mpon.sdk.utils.MponLog;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * 网络请求客户端，提供GameApi与DeveloperApi
 */
public class ApiClient {

    /**
     * Volatile is required for double-checked locking, so no thread sees a partly constructed
     * client.
     */
    public static volatile ApiClient instance;
    public volatile GameApi gameApi;
    public volatile DeveloperApi developerApi;
    /**
     * The base URL is read once at construction, so later config changes do not reach this client.
     */
    public Retrofit retrofit;

    public ApiClient() {
        // 日志拦截器仅被创建，并未加入到客户端中
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new LogInterceptor());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A call that exceeds any of these 30-second limits fails with SocketTimeoutException,
        // which ApiCallback reports as 404.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new HeaderInterceptor());
        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        retrofit = new Retrofit.Builder().baseUrl(ConfigHolder.gameServer()).addConverterFactory(GsonConverterFactory.create()).client(builder.build())
                .callbackExecutor(AppContextHolder.getMainHandler()::post).build();
        gameApi = retrofit.create(GameApi.class);
    }

    public static ApiClient getInstance() {
        // The outer check skips the lock once the client exists; the inner check stops two threads
        // that both saw null from each building a client.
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
            developerApi = retrofit.create(DeveloperApi.class);
        }
        return developerApi;
    }

    public GameApi getGameApi() {
        if (gameApi == null) {
            gameApi = retrofit.create(GameApi.class);
        }
        return gameApi;
    }

    /**
     * Collects the log lines of one exchange into builder and emits them as a single block.
     */
    private class LogInterceptor implements HttpLoggingInterceptor.Logger {
        public StringBuilder builder = new StringBuilder();

        @Override
        public void log(String message) {
            // Only lines that open a GET or POST request clear the buffer.
            if (message.startsWith("--> POST") || message.startsWith("--> GET")) {
                builder.setLength(0);
            }
            // A line counts as JSON only when wrapped in matching braces or brackets, e.g.
            // {"code":0}, and it is then pretty-printed.
            if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonUtils.formatJson(message);
            }
            builder.append(message.concat("\n"));
            // Flushing on the end-of-response line logs each request and its response together.
            if (message.startsWith("<-- END HTTP")) {
                MponLog.log(builder.toString());
            }
        }
    }
}

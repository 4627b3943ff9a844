package app.session;

/**
 * The app's SDK settings, read from its manifest by SdkConfig.configData, and the names of the
 * SDK's intent extras and stored values.
 */
public class AppConfig {
    public static String appId;
    public static String secret;
    public static String umengAppKey;
    public static String umengChannelValue;

    /**
     * Preference key of the session key that the server's login hands out.
     */
    public static final String sessionKeyName = "session_key";

    public static final String EXTRA_GAME_BEAN = "game_bean";
    public static final String EXTRA_DEVELOPER_GAME_BEAN = "developer_game_bean";
    public static final String EXTRA_VERSION_TYPE = "version_type";
    public static final String EXTRA_HOME_BEAN = "home_bean";
    /**
     * The developer's id and token are the developer lobby's user name and password.
     */
    public static final String EXTRA_DEVELOPER_ID = "developer_id";
    public static final String EXTRA_DEVELOPER_TOKEN = "developer_token";
    public static final String EXTRA_USER_NAME = EXTRA_DEVELOPER_ID;
    public static final String EXTRA_PASSWORD = EXTRA_DEVELOPER_TOKEN;
}

package app.session;

/**
 * Where the SDK's server is.
 */
public class ConfigHolder {
    /**
     * The server's base URL, ending in "/"; MponSdk.init sets it.
     */
    public static String baseUrl;

    /**
     * The base URL that requests go to: the system property mpon.server where it is set (e.g. a
     * server on this machine), else baseUrl.
     */
    public static String gameServer() {
        String server = System.getProperty("mpon.server");
        return server == null || server.isEmpty() ? baseUrl : server;
    }
}

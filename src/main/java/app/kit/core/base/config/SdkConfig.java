package app.kit.core.base.config;

import com.bramevel.mpon.sdk.config.MponParam;

/**
 * The app's settings for the mini-game SDK.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * The app runs the SDK against the production server and launches no server game itself.
     */
    public MponParam getMponConfig() {
        return MponParam.create().setEnv(MponParam.ENV_PRODUCT).builder();
    }
}

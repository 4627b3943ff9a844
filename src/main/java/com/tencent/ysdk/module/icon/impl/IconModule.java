/*
 * Drives the floating game-assistant icon through two message handlers and a server request. After
 * init, a successful login of type 0 or 1 calls createGameAssistant, which posts message 1 to the
 * create handler, and that handler sends an icon-info request. A response with ret 0 configures
 * FloatingViewManager. If the icon is not shown yet, it also posts message 2 with the link URL to
 * the show handler, which has IconManager display the icon. A failed login, or
 * removeGameAssistant, posts message 3 to remove it. assistantShown is shared by the callback, the
 * listener and the handlers, and stops a repeat response from showing the icon again until it is
 * removed.
 */
package com.tencent.ysdk.module.icon.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.icon.IconInterface;
import com.tencent.ysdk.module.icon.impl.floatingviews.FloatingViewManager;
import com.tencent.ysdk.module.icon.impl.request.IconInfoRequest;
import com.tencent.ysdk.module.icon.impl.request.IconInfoResponse;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginCallback;
import com.tencent.ysdk.module.user.UserLoginRet;

public class IconModule extends BaseModule implements IconInterface {

    public static final String TAG = "YSDK ICON";

    /**
     * Built in init on FrameworkManager looper 0; stays null when the icon switch was off at init.
     */
    public Handler showHandler = null;
    /**
     * Runs on FrameworkManager looper 1 and handles only message 1.
     */
    public Handler createHandler = null;

    /**
     * Set once a successful response triggers display. Cleared by removal and by onDestroy, so a
     * later login shows the icon again.
     */
    public boolean assistantShown = false;

    public String iconVersion = "";

    public IconModule() {
        name = "icon";
    }

    @Override
    public void init() {
        super.init();
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.error(TAG, "icon is closed_init");
            return;
        }
        // The version falls back to "YSDK_1" when the config has no entry.
        iconVersion = Config.readConfig("YSDK_ICON_VERSION", "YSDK_1");

        Looper looper = FrameworkManager.getInstance().getLooper(0);
        showHandler = new MainHandler(looper);
        Looper createLooper = FrameworkManager.getInstance().getLooper(1);
        createHandler = new CreateHandler(createLooper);

        // Registering here means icon creation is driven by login results as well as by explicit
        // calls.
        UserApi.setUserInnerLoginListener(new UserLoginListener());
    }

    @Override
    public void showPopView(final int scene) {
    }

    @Override
    public void notifyStateChange(String moduleName, final boolean showRedPoint) {
        Log.d(IconRedDotHelper.TAG, "Icon notifyStateChange need Show RedPoint:" + showRedPoint);
        IconManager.getInstance().refreshRedPoint();
    }

    @Override
    public void createGameAssistant() {
        // Same switch as in init. When init skipped creating the handlers because the switch was
        // off, this check keeps the null createHandler from being used.
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("createGameAssistant icon module is closed");
            return;
        }
        YsdkLogger.info(TAG, "createGameAssistant");
        createHandler.sendEmptyMessage(1);
    }

    @Override
    public void removeGameAssistant() {
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("createGameAssistant icon module is closed");
            return;
        }
        YsdkLogger.info(TAG, "removeGameAssistant");
        // Removal runs on the show handler's looper, the same one that displays the icon, so a
        // pending show and a remove are handled in the order they were posted.
        showHandler.sendEmptyMessage(3);
    }

    @Override
    public void onResume() {
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("onResume icon module is closed");
            return;
        }
        YsdkLogger.info(TAG, "onResume");
        IconManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("onPause icon module is closed");
            return;
        }
        YsdkLogger.info(TAG, "onPause");
        IconManager.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("onDestroy icon module is closed");
            return;
        }
        YsdkLogger.info(TAG, "onDestroy");
        // Unlike removeGameAssistant, this removes the icon synchronously on the caller's thread
        // and sends no removal report.
        IconManager.getInstance().removeIcon();
        assistantShown = false;
    }

    @Override
    public String getIconVersion() {
        if (!Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            YsdkLogger.errorDefault("createGameAssistant icon module is closed");
            return "";
        }
        YsdkLogger.info(TAG, "getIconVersion");
        return iconVersion;
    }

    private void applyAssistantData(final Object object) {
        try {
            String data = "";
            // Any payload that is not a String, including null, is shown with empty link data.
            if (object instanceof String) {
                data = (String) object;
            }
            IconManager.getInstance().showIcon(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestIconInfo() {
        RequestCallback reqCallback = new IconResponseCallback();
        UserLoginRet loginRecord   = UserApi.getInstance().getLoginRecord(); // 当前登录态
        // For platform value 7 the pay token replaces the access token sent with the request.
        String       accessToken   =
                (7 == loginRecord.platform) ? loginRecord.getPayToken() : loginRecord.getAccessToken();

        IconInfoRequest request =
                new IconInfoRequest(ePlatform.getEnum(loginRecord.platform), loginRecord.open_id, accessToken,
                        FloatingViewManager.getInstance().getConfigVersion(), reqCallback);
        RequestManager.getInstance().addRequest(request);
    }

    private void removeIconAsync() {
        IconManager.getInstance().removeIcon();
        assistantShown = false;
        // Report code 0 together with this message marks a removal triggered through message 3.
        IconReporter.report("YSDK_Icon_REMOVE_ICON", 0, "removeGameAssistantAsync", null);
    }

    private void showGameAssistant(final String linkUrl) {
        YsdkLogger.info(TAG, "showGameAssistant");
        Message message = new Message();
        // Message 2 routes to applyAssistantData on the show handler.
        message.what = 2;
        message.obj = linkUrl;
        showHandler.sendMessage(message);
    }

    private class MainHandler extends Handler {

        public MainHandler(final Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Code 2 shows the icon, with msg.obj as link data, and code 3 removes it; other codes
            // are ignored.
            switch (msg.what) {
                case 2:
                    applyAssistantData(msg.obj);
                    break;
                case 3:
                    removeIconAsync();
                    break;
                default:
                    break;
            }
        }
    }

    private class CreateHandler extends Handler {

        public CreateHandler(final Looper createLooper) {
            super(createLooper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Only code 1 is handled here; it starts the icon-info request.
                case 1:
                    requestIconInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private class IconResponseCallback implements RequestCallback {

        public IconResponseCallback() {
        }

        public void handleIconResponse(final IconInfoResponse response) {
            YsdkLogger.infoDefault(response.toString());
            // ret 0 means success. FloatingViewManager is updated on every successful response,
            // even when the icon is already shown, but display is triggered only once.
            if (response.ret == 0) {
                FloatingViewManager.getInstance().setIconUrl(response.iconUrl);
                FloatingViewManager.getInstance().setIconBackgroundUrl(response.iconBackgroundUrl);
                FloatingViewManager.getInstance().setIconPosition(response.iconPosition);
                FloatingViewManager.getInstance().setMenuItems(response.menuItems);
                FloatingViewManager.getInstance().setRedPointInfo(response.redPointInfo);

                if (!assistantShown) {
                    showGameAssistant(response.linkUrl);
                    showPopView(1);
                    // Set right after posting and before the show handler has run, so a second
                    // response arriving in the meantime does not post another show.
                    assistantShown = true;
                }
            } else {
                YsdkLogger.errorDefault("load icon get bad response, don't show icon");
            }
        }

        @Override
        public void onResponse(Object object) {
            // The cast expects the request layer to deliver an IconInfoResponse; any other type
            // throws ClassCastException.
            IconInfoResponse response = (IconInfoResponse)object;
            handleIconResponse(response);
        }
    }

    private class UserLoginListener implements UserLoginCallback {

        public String openId = null;

        public UserLoginListener() {
        }

        @Override
        public void onLogin(final UserLoginRet ret) {
            if (ret == null) {
                return;
            }
            // Success needs both ret and flag to be 0. Only login types 0 and 1 start creation;
            // other successful types change nothing.
            if (ret.ret == 0 && ret.flag == 0) {
                if ((0 == ret.getLoginType()) || (1 == ret.getLoginType())) {
                    openId = ret.open_id;
                    createGameAssistant();
                }
            } else {
                // Any failed login removes a shown icon; nothing is posted when no icon is shown.
                if (assistantShown) {
                    removeGameAssistant();
                }
            }
        }
    }
}

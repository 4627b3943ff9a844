/*
 * Implements the immersive icon module. When the config switch is on, init reads the icon version,
 * and each qualifying login posts message 1 to fetchHandler, whose looper thread builds an
 * IconRequest from the login record's openid and token. The response callback replaces iconList.
 * performFeature searches that list by outer tag, opens the icon's URL and passes red-dot icons to
 * IconRedDotHelper.setRed. RedDotSingleStateChange searches it by inner tag to tell the registered
 * OnStateChangeListener. Until a successful response arrives, iconList is null and tag lookups
 * find nothing.
 */
package com.tencent.ysdk.module.immersiveicon.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.web.router.WebRouter;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.icon.impl.IconRedDotHelper;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconInterface;
import com.tencent.ysdk.module.immersiveicon.OnStateChangeListener;
import com.tencent.ysdk.module.immersiveicon.impl.request.IconRequest;
import com.tencent.ysdk.module.immersiveicon.impl.request.IconResponse;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginCallback;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;

public class ImmersiveIconModule extends BaseModule implements ImmersiveIconInterface {

    public static final String TAG = "YSDK IMMERSIVE ICON";
    public Handler messageHandler = null;
    public Handler fetchHandler = null;
    /**
     * Raw list of IconItem objects, null until the first successful response; each element is cast
     * to IconItem when read.
     */
    public List iconList;
    public OnStateChangeListener stateListener;
    /**
     * icon版本号
     */
    public String iconVersion = "";

    public ImmersiveIconModule() {
        moduleName = "immersiveIcon";
    }

    @Override
    public void init() {
        super.init();

        // Default false: when the switch is missing, no handlers or login listener are created, so
        // login never triggers a fetch.
        if (Config.isSwitchEnabled("YSDK_IMMERSIVE_ICON_SWITCH", false)) {
            iconVersion = Config.readConfig("YSDK_IMMERSIVE_ICON_VERSION",
                    "YSDK_1");

            // messageHandler handles no message with any effect; only fetchHandler does work.
            messageHandler = new NoopHandler(FrameworkManager.getInstance()
                    .getLooper(0));
            fetchHandler = new FetchHandler(FrameworkManager.getInstance()
                    .getLooper(1));
            UserApi.setUserInnerLoginListener(new ImmersiveLoginListener());
        } else {
            YsdkLogger.warn(TAG, "ImmersiveIcon is closed");
        }
    }

    @Override
    public void regOnStateChangeListener(OnStateChangeListener listener){

        Log.d(IconRedDotHelper.TAG, "ImmersiveIcon regOnStateChangeListener");

        this.stateListener = listener;

        // 游戏方直接调用，先检查状态
        if(iconList == null){
            return;
        }

        for(Object item: iconList){
            IconItem icon = (IconItem) item;

            if(icon.isRedDot()){
                Log.d(IconRedDotHelper.TAG, "ImmersiveIcon iconID: " + icon.getInnerTag() + "isRed");

                // Each red-dot icon's current state is read from IconRedDotHelper and pushed to
                // the new listener at once. For example, an icon with inner tag "a" and outer tag
                // "b" reports onStateChange("b", isRed).
                boolean isRed = IconRedDotHelper.isRed(icon.getInnerTag(), icon.getRedDotKey());

                RedDotSingleStateChange(icon.getInnerTag(), isRed);
            }
        }
    }

    @Override
    public void performFeature(String tag){
        YsdkLogger.info("performImmersiveIconAction tag " + tag);
        IconItem iconItem = findIconByTag(tag);
        if(iconItem != null) {

            WebRouter.open(FrameworkManager.getInstance()
                    .getContext(), iconItem.getUrl());

            // Only icons flagged as red-dot touch IconRedDotHelper; the URL is opened first either
            // way.
            if( iconItem.isRedDot()){
                Log.i(IconRedDotHelper.TAG, "performImmersiveIconAction tag " + tag + " isRed.");
                IconRedDotHelper.setRed(iconItem.getInnerTag(), iconItem.getRedDotKey());
            } else {
                Log.i(IconRedDotHelper.TAG, "performImmersiveIconAction tag " + tag + " is Not Red.");
            }
        }
    }


    /**
     * 红点状态变更：用 innerTag 查找 outTag，并通知监听者
     */
    @Override
    public void RedDotSingleStateChange(String innerTag, boolean isStateOpen){
        Log.d(IconRedDotHelper.TAG, "ImmersiveIcon NotifyStateChange innerTag:" +innerTag + " hasNew" + isStateOpen);

        if (stateListener != null) {
            try {
                String outterTag = null;
                // Maps the inner tag back to the outer tag the game knows; the first match wins,
                // and icons with an empty inner tag are skipped.
                for(Object item: iconList){
                    IconItem icon = (IconItem) item;
                    if(! TextUtils.isEmpty( icon.getInnerTag() ) &&  icon.getInnerTag().equals(innerTag)){
                        outterTag = icon.getOuterTag();
                        Log.d(IconRedDotHelper.TAG, "Find innerTag:" + innerTag + " outterTag " + outterTag);
                        break;
                    }
                }

                // With no match, outterTag stays null and the listener is not called.
                if(! TextUtils.isEmpty(outterTag)){
                    stateListener.onStateChange(outterTag, isStateOpen);
                }
                else {
                    Log.e(IconRedDotHelper.TAG, "innerID Not match out Tag");
                }
            } catch (Exception e) {
                Log.e(IconRedDotHelper.TAG, "游戏请检查红点状态改变逻辑异常");
                e.printStackTrace();
            }
        } else {
            Log.d(IconRedDotHelper.TAG, "ImmersiveIcon NotifyStateChange listener is Null");
        }
    }

    @Override
    public String getIconVersion() {
        // Delegates to queryIconVersion, which returns "" when the switch is off.
        String iconVersion = "";
        iconVersion = queryIconVersion();
        return iconVersion;
    }

    private class ImmersiveLoginListener implements UserLoginCallback {
        @Override
        public void onLogin(UserLoginRet ret) {
            if (ret == null) {
                return;
            }

            // Fetches only when both ret and flag are 0 and the login type is 0 or 1; other
            // successful logins do nothing.
            if (ret.ret == 0 && ret.flag == 0) {
                // 注册沉浸式小图标模块需要拉取图标
                if (ret.getLoginType() == 0
                        || 1 == ret.getLoginType()) {
                    fetchFeatureList();
                }
            } else {
                YsdkLogger.error("Immersive IconModule login Fail");
            }
        }
    }

    private class FetchHandler extends Handler {
        FetchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestIcons();
                    break;
                default:
                    break;
            }
        }
    }

    private class NoopHandler extends Handler {
        NoopHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;
            }
        }
    }

    private class IconListCallback implements RequestCallback {

        @Override
        public void onResponse(Object request) {
            handleResponse((IconResponse) request);
        }

        public void handleResponse(IconResponse response) {
            YsdkLogger.info(response.toString());
            // Any ret other than 0 leaves the previous iconList in place, so an earlier successful
            // list stays usable.
            if (response.ret == 0) {
                iconList = response.icons;
            } else {
                YsdkLogger.warn("load icon get bad response, don't show icon");
            }
        }
    }

    /**
     * 请求图标列表
     */
    private void requestIcons() {
        IconListCallback callback = new IconListCallback();
        UserLoginRet record = UserApi.getInstance().getLoginRecord();
        // Platform 7 sends the pay token and every other platform sends the access token; the
        // token goes into the request with the openid.
        String token = 7 == record.platform?record.getPayToken():record.getAccessToken();
        IconRequest request = new IconRequest(ePlatform.getEnum(record.platform), record.open_id, token, callback);
        // The result reaches IconListCallback.onResponse, which updates iconList.
        RequestManager.getInstance().addRequest(request);
    }

    private IconItem findIconByTag(String tag) {
        if (iconList == null || tag == null) {
            YsdkLogger.error("performImmersiveIconModule not init or param error");
            return null;
        }

        // Matches on the outer tag, the one callers of performFeature pass; the first match is
        // returned.
        for (Object obj : iconList) {
            IconItem tmp = (IconItem) obj;
            if (tag.equals(tmp.getOuterTag())) {
                YsdkLogger.info("performImmersiveIconAction tag " + tag
                        + " find ,URL is " + tmp.getUrl());
                return tmp;
            }
        }

        YsdkLogger.error("performImmersiveIconAction tag " + tag + " not find");
        return null;
    }

    /**
     * 拉取图标列表
     */
    public void fetchFeatureList() {
        /**
         * 检查开关
         */
        if (Config.isSwitchEnabled("YSDK_IMMERSIVE_ICON_SWITCH", true)) {
            YsdkLogger.info(TAG, "get Feature List From Server");
            // Posting message 1 moves requestIcons onto fetchHandler's looper thread instead of
            // running it on the caller's thread.
            fetchHandler.sendEmptyMessage(1);
        } else {
            YsdkLogger.warn("getFeatureListFromServer icon module is closed");
        }
    }

    public String queryIconVersion() {
        String version = "";
        /**
         * 检查开关
         */
        if (Config.isSwitchEnabled("YSDK_IMMERSIVE_ICON_SWITCH", true)) {
            YsdkLogger.info(TAG, "getIconVersion");
            // Returns the value read in init: "YSDK_1" when the config key is absent, or "" if
            // init never enabled the module.
            version = iconVersion;
        } else {
            YsdkLogger.warn("getFeatureListFromServer icon module is closed");
        }

        return version;
    }

}

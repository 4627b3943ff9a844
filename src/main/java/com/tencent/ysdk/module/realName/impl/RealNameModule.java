/*
 * Runs the real-name registration flow by passing work between two Handlers, one on framework
 * looper 0 and one on looper 1. showRegisterPage saves the login identity and listener, then
 * message 1 opens RegisterRealNameActivity, or reports success at once when the
 * YSDK_REAL_NAME_SWITCH config switch is on. registerRealName saves a second listener and sends
 * message 2, which stamps the saved identity onto the request and queues a RegisterRealNameTask;
 * its response becomes a BaseRet sent as message 3 to that listener. notifyRegisterRealName sends
 * message 4, which hands a result to the login listener. init must run first, since both handlers
 * are null until then.
 */
package com.tencent.ysdk.module.realName.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.verification.VerificationManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.realName.RealNameInterface;
import com.tencent.ysdk.module.realName.RealNameListener;
import com.tencent.ysdk.module.realName.impl.request.RealNameRequest;
import com.tencent.ysdk.module.realName.impl.request.RegisterRealNameResponse;
import com.tencent.ysdk.module.realName.impl.request.RegisterRealNameTask;

public class RealNameModule extends BaseModule implements RealNameInterface {
    /**
     * Handles messages 1 and 3 on looper 0; null until init.
     */
    public Handler uiHandler;

    /**
     * Handles messages 2 and 4 on looper 1; null until init.
     */
    public Handler requestHandler;

    /**
     * Set by showRegisterPage; receives every result sent through notifyRegisterRealName.
     */
    public RealNameListener loginListener;

    /**
     * Set by registerRealName; receives the server result of a registration request.
     */
    public RealNameListener uiListener;

    /**
     * This field and the three below are saved by showRegisterPage and copied into every request;
     * if registerRealName runs first, requests carry empty strings and a null platform.
     */
    public ePlatform loginPlatform;

    public String openId;

    public String accessToken;

    public String nickName;

    public RealNameModule() {
        this.uiHandler = null;
        this.requestHandler = null;
        this.loginListener = null;
        this.uiListener = null;
        this.loginPlatform = null;
        this.openId = "";
        this.accessToken = "";
        this.nickName = "";
        // Matches the name RealNameApi passes to ModuleManager.getModule.
        this.moduleName = "realName";
    }

    @Override
    public void init() {
        super.init();
        YsdkLogger.info("YSDK_RealName", "RealNameModule init start");
        Looper uiLooper = FrameworkManager.getInstance().getLooper(0);
        this.uiHandler = new RealNameModule.UiHandler(uiLooper);
        Looper requestlooper = FrameworkManager.getInstance().getLooper(1);
        this.requestHandler = new RealNameModule.RequestHandler(requestlooper);
        YsdkLogger.info("YSDK_RealName", "RealNameModule init end");
    }

    @Override
    public void notifyRegisterRealName(BaseRet ret) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = ret;
        // Delivery goes through the request looper, so the login listener is called on that
        // looper's thread rather than the caller's.
        this.requestHandler.sendMessage(msg);
    }

    @Override
    public void showRegisterPage(ePlatform platForm, String openId, String accessToken, String nickName, RealNameListener listener) {
        YsdkLogger.info("YSDK_RealName", "platform:" + platForm);
        YsdkLogger.info("YSDK_RealName", "openid:" + openId);
        YsdkLogger.info("YSDK_RealName", "nickName:" + nickName);
        this.loginPlatform = platForm;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickName = nickName;
        // The stored listener and identity replace any from an earlier call; the page itself is
        // opened later on the UI looper.
        this.loginListener = listener;
        Message msg = new Message();
        msg.what = 1;
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public void registerRealName(RealNameRequest para, RealNameListener listener) {
        YsdkLogger.info("YSDK_RealName", "registerRealName");
        // The listener is replaced even for a null request, in which case nothing is sent and it
        // never receives a result.
        this.uiListener = listener;
        if (para != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = para;
            this.requestHandler.sendMessage(msg);
        }

    }

    @Override
    public void release() {
        RealNameHelper.release();
    }

    @Override
    public ePlatform getUserLoginPltform() {
        if (this.loginPlatform != null) {
            return this.loginPlatform;
        } else {
            YsdkLogger.info("YSDK_RealName", "mLoginPlatForm  is null");
            return ePlatform.None;
        }
    }

    @Override
    public String getUserNickname() {
        if (!StringUtils.isEmpty(this.nickName)) {
            return this.nickName;
        } else {
            YsdkLogger.info("YSDK_RealName", "mNickName  is null");
            return "";
        }
    }

    public void showRegisterActivity() {
        BaseRet ret = new BaseRet();
        // The switch defaults to off; when on, no activity is started and the login listener gets
        // ret 0, flag 0 through message 4.
        boolean isSkipRealName = Config.isSwitchEnabled("YSDK_REAL_NAME_SWITCH", false);
        YsdkLogger.info("YSDK_RealName", "isSkipRealName:" + isSkipRealName);
        if (isSkipRealName) {
            ret.ret = 0;
            ret.flag = 0;
            ret.msg = "app skip real name auth ";
            this.notifyRegisterRealName(ret);
        } else {
            Intent loginIntent = new Intent();
            loginIntent.setClass(FrameworkManager.getInstance().getActivity(), RegisterRealNameActivity.class);

            try {
                FrameworkManager.getInstance().getActivity().startActivity(loginIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                YsdkLogger.info("YSDK_RealName", e.toString());
                VerificationManager.reset();
                ret.ret = 1;
                ret.flag = 3101;
                ret.msg = "ActivityNotFoundException e " + e.toString();
                this.notifyRegisterRealName(ret);
            }
        }
    }

    /**
     * Moves the result onto the UI looper so uiListener runs there, whatever thread the request
     * callback used.
     */
    private void postRegisterResultToUi(BaseRet ret) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = ret;
        this.uiHandler.sendMessage(msg);
    }

    private void notifyRegisterResultToUi(BaseRet ret) {
        YsdkLogger.info("YSDK_RealName", "notifyRegisterResultToUiAsync");
        // A null result is dropped; a missing listener is only logged.
        if (ret != null) {
            YsdkLogger.info("YSDK_RealName", ret.toString());
            if (this.uiListener != null) {
                YsdkLogger.info("YSDK_RealName", "mUiRealNameInnerListener OnRegisterRealNameNotify");
                this.uiListener.onRegisterRealNameNotify(ret);
            } else {
                YsdkLogger.error("YSDK_RealName", "mUiRealNameInnerListener is null");
            }
        }

    }

    public void registerRealNameAsync(RealNameRequest para) {
        YsdkLogger.info("YSDK_RealName", "registerRealNameAsync");
        RealNameModule.RegisterCallback callback = new RealNameModule.RegisterCallback();
        callback.request = para;
        // The caller's request object is changed in place: its openId, platform and accessToken
        // are replaced with the values saved by showRegisterPage, and the task receives this same
        // object.
        callback.request.openId = this.openId;
        callback.request.platform = this.loginPlatform;
        callback.request.accessToken = this.accessToken;
        RegisterRealNameTask task = new RegisterRealNameTask(para, callback);
        RequestManager.getInstance().addTask(task);
    }

    public void notifyRegisterRealNameToLoginModule(BaseRet ret) {
        YsdkLogger.info("YSDK_RealName", "notifyRegisterRealNameToLoginModule");
        if (ret != null) {
            YsdkLogger.info("YSDK_RealName", ret.toString());
            if (this.loginListener != null) {
                YsdkLogger.info("YSDK_RealName", "mMaoYangRealNameInnerListener OnRegisterRealNameNotify");
                this.loginListener.onRegisterRealNameNotify(ret);
            } else {
                YsdkLogger.error("YSDK_RealName", "mMaoYangRealNameInnerListener is null");
            }
        }

    }

    private class RequestHandler extends Handler {
        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes other than 2 and 4 are ignored; the instanceof checks also reject a null obj.
            switch (msg.what) {
                case 2:
                    if (msg.obj instanceof RealNameRequest) {
                        YsdkLogger.info("YSDK_RealName", "registerRealNameAsync");
                        RealNameRequest para = (RealNameRequest) msg.obj;
                        RealNameModule.this.registerRealNameAsync(para);
                    } else {
                        YsdkLogger.error("YSDK_RealName", "RegisterRealNameRequestPara is bad , not instanceof RegisterRealNameRequestPara");
                    }
                    break;
                case 4:
                    if (msg.obj instanceof BaseRet) {
                        YsdkLogger.info("YSDK_RealName", "notifyRegisterRealNameToLoginModuleAsync");
                        BaseRet ret = (BaseRet) msg.obj;
                        RealNameModule.this.notifyRegisterRealNameToLoginModule(ret);
                    } else {
                        YsdkLogger.error("YSDK_RealName", "notifyRegisterRealNameToLoginModuleAsync is bad");
                    }
            }

        }
    }

    private class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 needs no payload because showRegisterActivity takes no arguments; codes other
            // than 1 and 3 are ignored.
            switch (msg.what) {
                case 1:
                    YsdkLogger.info("YSDK_RealName", "showRegisterPageAsync");
                    RealNameModule.this.showRegisterActivity();
                    break;
                case 3:
                    if (msg.obj instanceof BaseRet) {
                        YsdkLogger.info("YSDK_RealName", "notifyRegisterResultToUiAsync");
                        BaseRet ret = (BaseRet) msg.obj;
                        RealNameModule.this.notifyRegisterResultToUi(ret);
                    } else {
                        YsdkLogger.error("YSDK_RealName", "notifyRegisterResultToUiAsync is bad");
                    }
            }

        }
    }

    /**
     * Turns a RegisterRealNameResponse into a BaseRet for uiListener; request holds the object
     * that was sent.
     */
    private class RegisterCallback implements RequestCallback {
        public RealNameRequest request;

        public RegisterCallback() {
            this.request = null;
        }

        @Override
        public void onResponse(Object obj) {
            // onResponse only casts and delegates, so the task must pass a
            // RegisterRealNameResponse.
            RegisterRealNameResponse response = (RegisterRealNameResponse) obj;
            this.handleResponse(response);
        }

        public void handleResponse(RegisterRealNameResponse response) {

            YsdkLogger.info(response.toString());
            // With no uiListener at response time the result is logged and dropped rather than
            // queued.
            if (RealNameModule.this.uiListener != null) {
                BaseRet ret = new BaseRet();
                // A zero code maps to ret 0, flag 0; any other code, e.g. 5, gives ret 1 with flag
                // 5, and the server message is kept as msg.
                ret.ret = response.code == 0 ? 0 : 1;
                ret.flag = response.code;
                ret.msg = response.message;
                RealNameModule.this.postRegisterResultToUi(ret);
            } else {

                YsdkLogger.error("mUiRealNameInnerListener is null");

            }
        }
    }
}

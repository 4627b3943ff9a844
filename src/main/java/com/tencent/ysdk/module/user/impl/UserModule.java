/*
 * Coordinates user login across the QQ, WeChat and guest login managers and reports results to the
 * game. On init it creates a handler on the framework looper, registers one listener per manager,
 * and picks the local login platform from whichever stored record is valid and newer. Wakeup
 * intents are resolved into a wakeup login type that the next onResume acts on. Manager results
 * come back through the inner listeners, which map platform flags to unified codes and post
 * messages that the handler delivers to the game listener or its native fallback. init must run
 * before any result is sent, because every send path posts through mHandler.
 */
package com.tencent.ysdk.module.user.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.PersonInfoCache;
import com.tencent.ysdk.framework.timertask.TimerTaskManager;
import com.tencent.ysdk.framework.verification.VerificationManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserFeature;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginCallback;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserNativeListener;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.guest.GuestLoginManager;
import com.tencent.ysdk.module.user.impl.qq.QqLoginManager;
import com.tencent.ysdk.module.user.impl.wx.WxLoginManager;

import java.util.ArrayList;

public class UserModule extends BaseModule implements UserFeature {
    public static final String LOG_TAG = "YSDK UserModule";

    /**
     * Created in init and used by every send method, so those methods depend on init having run
     * first.
     */
    public Handler mHandler;
    /**
     * Game-side listener; when it is null, each notify method falls back to the static
     * UserNativeListener calls.
     */
    public UserListener mUserListener;

    /**
     * Platform of the current local login; stays None until init finds a valid record or a login
     * result arrives, and sendLoginMessage overwrites it from each non-null result's platform.
     */
    public ePlatform mLoginPlatform;

    /**
     * Set only while still null, so the first handleIntent fixes it and later intents never
     * replace it.
     */
    public ePlatform mFirstWakeupPlatform;
    /**
     * Platform named by the last wakeup intent a manager recognised; launchWxLogin only starts
     * WeChat authorisation when this is WX.
     */
    public ePlatform mWakeUpPlatform;

    /**
     * Holds one of the 10300x wakeup codes described at resolveWakeupLoginType; onResume acts on
     * it and then resets it to 103004. With the initial 103001, an onResume before any
     * handleIntent does nothing but the reset.
     */
    public int mWakeUpLoginType;

    public UserModule() {
        mHandler = null;
        mUserListener = null;

        mLoginPlatform = ePlatform.None;
        mWakeUpPlatform = ePlatform.None;

        // Null until the first handleIntent records it; the getter answers None until then.
        mFirstWakeupPlatform = null;
        mWakeUpLoginType = 103001;

        moduleName = "user";
        // 引用热修复类
    }

    @Override
    public void init() {
        // The handler is built before the listeners are registered so that results from the
        // managers always have a handler to post to.
        super.init();
        YsdkLogger.info(LOG_TAG, "UserModule init start");
        // Handler callbacks run on this looper, not on the thread that delivered the manager
        // result.
        Looper looper = FrameworkManager.getInstance().getLooper(0);
        mHandler = new UserMessageHandler(looper);
        QqLoginManager.getInstance().setUserListener(new QqUserListener());
        WxLoginManager.getInstance().setUserListener(new WxUserListener());

        GuestLoginManager.getInstance().setUserListener(new GuestUserListener());

        UserLoginRet qqRet = QqLoginManager.getInstance().getLoginRecord();
        UserLoginRet wxRet = WxLoginManager.getInstance().getLoginRecord();

        // A record counts as valid when its ret is 0. If both are valid the newer update_timestamp
        // wins, e.g. QQ 200 and WX 100 gives QQ, while equal timestamps give WX; if neither is
        // valid the platform stays None.
        if (qqRet.ret == 0 && wxRet.ret != 0) {
            mLoginPlatform = ePlatform.QQ;
        } else if (qqRet.ret != 0 && wxRet.ret == 0) {
            mLoginPlatform = ePlatform.WX;
        } else if (qqRet.ret == 0 && wxRet.ret == 0) {
            if (qqRet.update_timestamp > wxRet.update_timestamp) {
                mLoginPlatform = ePlatform.QQ;
            } else {
                mLoginPlatform = ePlatform.WX;
            }
        }
        YsdkLogger.info(LOG_TAG, "UserModule init end：" + mLoginPlatform.platformStr());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent is dumped only in debug builds.
        if (FrameworkManager.getInstance().isDebug()) {
            // dump Intent
            YsdkLogger.dumpIntent("YSDK_DOCTOR", data);
        }
        // Only the QQ manager receives activity results; its boolean answer is only logged.
        boolean ret = QqLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        YsdkLogger.info("YSDK_DOCTOR", "onActivityResult:" + ret);
    }

    @Override
    public void onResume(Activity activity) {
        YsdkLogger.info("YSDK_DOCTOR", "onResume:" + mWakeUpLoginType);
        // Both times are in seconds; a stored value of 0 means no earlier go-back time was
        // recorded.
        long mGoBackTime = System.currentTimeMillis() / 1000;
        long mGoBackPreTime = FrameworkManager.getInstance().getGoBackTime();
        // 103002 starts WeChat authorisation, and 103004 re-runs the local login unless the app
        // came back within 60 seconds: previous 1000 and now 1030 gives 30 and is skipped, while
        // now 1061 gives 61 and logs in again. Codes 103001 and 103003 do nothing here.
        switch (mWakeUpLoginType) {
            case 103002:
                launchWxLogin();
                break;
            case 103004: {
                if (mGoBackPreTime == 0 || (mGoBackTime - mGoBackPreTime) > 60) {
                    loginWithLocalRecord(false);
                } else {
                    YsdkLogger.log("go back is so quick");
                }
                break;
            }
            default:
                break;
        }
        // Reset so that later resumes without a new intent fall back to the local-login path.
        mWakeUpLoginType = 103004;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void handleIntent(Intent intent) {
        YsdkLogger.info("YSDK_DOCTOR", "handleIntent");
        // An intent without extras cannot carry a platform wakeup, so the local-login path is
        // chosen.
        if (intent == null || intent.getExtras() == null) {
            YsdkLogger.info(LOG_TAG, "not start from special platform, local login");
            if (mFirstWakeupPlatform == null) {
                mFirstWakeupPlatform = ePlatform.None;
            }
            // 本地登录
            mWakeUpLoginType = 103004;
            return;
        }

        YsdkLogger.dumpIntent("YSDK_DOCTOR", intent);

        WakeupRet ret = null;
        // QQ gets the first try; WeChat only sees the intent when QQ returns null.
        ret = QqLoginManager.getInstance().handleIntent(intent);
        if (ret == null) {
            YsdkLogger.info(LOG_TAG, "qq login handle intent is null");
            ret = WxLoginManager.getInstance().handleIntent(intent);
        }
        if (ret == null) {
            YsdkLogger.warn(LOG_TAG, "wx handleIntent ret is null");
            if (mFirstWakeupPlatform == null) {
                mFirstWakeupPlatform = ePlatform.None;
            }
            // 本地登录
            mWakeUpLoginType = 103004;
            return;
        } else {
            YsdkLogger.info(LOG_TAG, ret.toString());
        }
        mWakeUpPlatform = ePlatform.getEnum(ret.platform);
        if (mFirstWakeupPlatform == null) {
            mFirstWakeupPlatform = mWakeUpPlatform;
        }

        // A manager-supplied 103004 or 103002 is kept; anything else is replaced by the locally
        // resolved type.
        int wakeupLoginType = 0;
        if (103004 == ret.flag || 103002 == ret.flag) {
            wakeupLoginType = ret.flag;
        } else {
            wakeupLoginType = resolveWakeupLoginType();
            ret.flag = wakeupLoginType;
        }
        // sendWakeupMessage rewrites ret.flag in place into a 330x code, so mWakeUpLoginType takes
        // the local copy of the raw 10300x value, which onResume's switch expects.
        sendWakeupMessage(ret);
        mWakeUpLoginType = wakeupLoginType;
        // 拉起唤醒了!!!
        YsdkLogger.info(LOG_TAG, "mWakeUpLoginType:" + mWakeUpLoginType);
    }

    /**
     * 判定拉起逻辑
     * @return 103001 无有效账号;	103002 拉起账号可用;	103003 账号冲突; 103004 仅本地账号可用 */
    private int resolveWakeupLoginType() {
        // 103003 is the default and survives only when both accounts are valid but their open ids
        // differ, e.g. local QQ open_id "a" against launch WX open_id "b".
        int type = 103003;
        boolean localVaild = false;
        boolean launchVaild = false;
        boolean sameUser = false;
        // With neither platform known, no record is read and the answer is 103001.
        if (mLoginPlatform == ePlatform.None && mWakeUpPlatform == ePlatform.None) {
            // QQ,微信都未曾登录!
            type = 103001;// 本地拉起
        } else {
            // A Guest or None login platform leaves localRet null, so that side counts as invalid.
            UserLoginRet localRet = null;
            if (mLoginPlatform == ePlatform.QQ) {
                localRet = QqLoginManager.getInstance().getLoginRecord();
            } else if (mLoginPlatform == ePlatform.WX) {
                localRet = WxLoginManager.getInstance().getLoginRecord();
            }
            UserLoginRet launchRet = null;
            if (mWakeUpPlatform == ePlatform.QQ) {
                launchRet = QqLoginManager.getInstance().getWakeupRecord();
            } else if (mWakeUpPlatform == ePlatform.WX) {
                launchRet = WxLoginManager.getInstance().getWakeupRecord();
            }
            if (localRet != null) {
                YsdkLogger.info(LOG_TAG, "localRet :" + localRet.toString());
            }
            if (launchRet != null) {
                YsdkLogger.info(LOG_TAG, "launchRet :" + launchRet.toString());
            }
            // Valid means a non-null record with a non-empty open_id.
            localVaild = localRet != null && !StringUtils.isEmpty(localRet.open_id);
            launchVaild = launchRet != null && !StringUtils.isEmpty(launchRet.open_id);
            sameUser = localVaild && launchVaild && localRet.open_id.equals(launchRet.open_id);
            YsdkLogger.info(LOG_TAG, "localVaild:" + localVaild + ";launchVaild:" + launchVaild + ";sameUser:" + sameUser);

            // Remaining cases: local valid with launch invalid gives 103004, local invalid with
            // launch valid gives 103002, and both invalid gives 103001.
            if (localVaild) {
                if (launchVaild) {
                    if (sameUser) {
                        type = 103002;
                    }
                } else {
                    type = 103004;
                }
            } else {
                if (launchVaild) {
                    type = 103002;
                } else {
                    type = 103001;
                }
            }
        }
        return type;
    }

    @Override
    public void logout() {
        YsdkLogger.info(LOG_TAG, "logout");
        // All three managers are logged out whatever the current platform is.
        WxLoginManager.getInstance().logout();
        QqLoginManager.getInstance().logout();
        GuestLoginManager.getInstance().logout();

        // 本地清除，登出
        UserLoginRet ret = new UserLoginRet();
        ret.setLoginType(3);
        ret.ret = 1;
        ret.flag = 3100;// 未验证
        ret.msg = "user logout";
        notifyInnerLoginListeners(ret);
    }

    @Override
    public boolean switchUser(boolean useLaunchUser) {
        // With true, WeChat authorisation starts only if the wakeup came from WX; otherwise an
        // unverified failure is sent. With false, the stored local record is used.
        if (useLaunchUser) {
            // 启动wx授权
            launchWxLogin();
        } else {
            loginWithLocalRecord(false);
        }
        mWakeUpLoginType = 103004;
        // The return value is always true, whatever happens to the login.
        return true;
    }

    @Override
    public void autoLogin() {
        // Local-record login runs only when the YSDK_AUTO_LOGIN_SWITCH config switch is enabled.
        if (Config.isSwitchEnabled("YSDK_AUTO_LOGIN_SWITCH", true)) {
            loginWithLocalRecord(true);
        } else {
            YsdkLogger.info(LOG_TAG, "ysdk auto login has been closed!");
        }
    }

    @Override
    public Object getPlatformObject(ePlatform platform) {
        YsdkLogger.info(LOG_TAG, "getPlatformObject:" + platform.pfStr());
        // Guest and None have no platform object and get null.
        if (platform == ePlatform.QQ) {
            return QqLoginManager.getInstance().getPlatformObject();
        } else if (platform == ePlatform.WX) {
            return WxLoginManager.getInstance().getPlatformObject();
        } else {
            YsdkLogger.info(LOG_TAG, "bad request platformid ");
            return null;
        }
    }

    @Override
    public UserLoginRet getLoginRecord() {
        // The stored record comes from the manager of the current login platform and its flag is
        // rewritten to the unified code, e.g. a QQ flag of 101001 becomes 3100, 1004 stays 1004
        // and an unlisted 5 becomes 1002. With no platform a fresh record with ret 1 and flag 3100
        // is returned.
        int flag;
        UserLoginRet ret = null;
        if (mLoginPlatform == ePlatform.QQ) {
            ret = QqLoginManager.getInstance().getLoginRecord();
            flag = mapQqLoginFlag(ret.flag);
        } else if (mLoginPlatform == ePlatform.WX) {
            ret = WxLoginManager.getInstance().getLoginRecord();
            flag = mapWxLoginFlag(ret.flag);
        } else if (mLoginPlatform == ePlatform.Guest) {
            ret = GuestLoginManager.getInstance().getLoginRecord();
            flag = mapGuestLoginFlag(ret.flag);
        } else {
            YsdkLogger.info(LOG_TAG, "login platform is null");
            ret = new UserLoginRet();
            ret.ret = 1;
            flag = 3100; // 未验证
        }
        ret.flag = flag;
        return ret;
    }

    @Override
    public void queryUserInfo(ePlatform platform, UserRelationListener listener) {
        YsdkLogger.info(LOG_TAG, "queryUserInfo");
        // Other platforms are ignored, and the listener is never called for them.
        if (platform == ePlatform.QQ) {
            QqLoginManager.getInstance().queryUserInfo(listener);
        } else if (platform == ePlatform.WX) {
            WxLoginManager.getInstance().queryUserInfo(listener);
        }
    }

    @Override
    public void setUserListener(UserListener listener) {
        YsdkLogger.info("YSDK_DOCTOR", "OK-setUserListener");
        mUserListener = listener;
    }

    @Override
    public ePlatform getLoginPlatform() {
        return this.mLoginPlatform;
    }

    @Override
    public ePlatform getFirstWakeupPlatform() {
        // Answers None, and stores it, if no intent has been handled yet.
        if (mFirstWakeupPlatform == null) {
            mFirstWakeupPlatform = ePlatform.None;
        }
        return mFirstWakeupPlatform;
    }

    @Override
    public void login(ePlatform platform) {
        // The platform is recorded as soon as login is requested, before any result; the later
        // result then resets it through sendLoginMessage.
        if (platform == ePlatform.QQ) {
            QqLoginManager.getInstance().login();
            //保存当前平台
            mLoginPlatform = ePlatform.QQ;
        } else if (platform == ePlatform.WX) {
            WxLoginManager.getInstance().login();
            //保存当前平台
            mLoginPlatform = ePlatform.WX;
        } else if (platform == ePlatform.Guest) {
            GuestLoginManager.getInstance().login();
            mLoginPlatform = ePlatform.Guest;
        } else {
            YsdkLogger.info(LOG_TAG, "bad platform id");
        }
    }

    @Override
    public String getRegChannel() {
        // Goes through getLoginRecord, so with no login platform this returns the reg channel of a
        // fresh record.
        UserLoginRet ret = getLoginRecord();
        return ret.getRegChannel();
    }

    private void loginWithLocalRecord(boolean isAuto) {
        YsdkLogger.warn("YSDK_DOCTOR", "loginWithLocalRecord is auto：" + isAuto);
        // Guest has no local-record login and does nothing beyond logging. None gets an immediate
        // unverified failure through sendLoginMessage, which also sets mLoginPlatform from that
        // record's platform.
        if (mLoginPlatform == ePlatform.QQ) {
            QqLoginManager.getInstance().loginWithLocalRecord(isAuto);
        } else if (mLoginPlatform == ePlatform.WX) {
            WxLoginManager.getInstance().loginWithLocalRecord(isAuto);
        } else if (mLoginPlatform == ePlatform.Guest) {
            YsdkLogger.info("YSDK_DOCTOR","loginWithLocalRecord，current login platform is guest");
        } else {
            UserLoginRet ret = new UserLoginRet();
            ret.ret = 1;
            ret.flag = 3100;// 未验证
            ret.msg = "loginWithLocalRecord use bad login platform ";
            sendLoginMessage(ret);
        }
    }

    // 启动wx授权
    private void launchWxLogin() {
        // 应该以当前拉起的平台为准
        if (mWakeUpPlatform == ePlatform.WX) {
            // WeChat authorisation is only launched for a WX wakeup; any other wakeup platform
            // gets an unverified failure result instead.
            WxLoginManager.getInstance().launchLogin();
        } else {
            UserLoginRet ret = new UserLoginRet();
            ret.ret = 1;
            ret.flag = 3100;// 未验证
            sendLoginMessage(ret);
        }
    }

    /** 转发登录结果
     * @param ret 登录结果UserLoginRet */
    private void sendLoginMessage(UserLoginRet ret) {
        // A null result is replaced by a failure with flag -1 so the game still gets a
        // notification; only a real result updates mLoginPlatform.
        if (ret == null) {
            ret = new UserLoginRet();
            ret.ret = 1;
            ret.flag = -1;
            ret.msg = "notify game login ret is null";
        } else {
            mLoginPlatform = ePlatform.getEnum(ret.platform);
        }
        // The game notification is posted to the handler, while the inner listeners below are
        // called right away on this thread, so they can run before the game's listener does.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = ret;
        mHandler.sendMessage(msg);
        // 通知内部回调列表
        notifyInnerLoginListeners(ret);
    }

    /** 通知内部登录listener
     * @param ret 登录结果UserLoginRet */
    private void notifyInnerLoginListeners(UserLoginRet ret) {
        // Callbacks run synchronously in list order, and nothing happens when the list is null or
        // empty.
        if (UserApi.getInnerLoginListener() != null && UserApi.getInnerLoginListener().size() > 0) {
            ArrayList<UserLoginCallback> list = UserApi.getInnerLoginListener();
            for (UserLoginCallback callback : list) {
                if (FrameworkManager.getInstance().isVerboseLogEnabled()) {
                    YsdkLogger.info(LOG_TAG, callback.getClass().toString());
                }
                callback.onLoginNotify(ret);
            }
        }
    }

    private void sendWakeupMessage(WakeupRet ret) {
        // The flag is mapped in place before posting; a null ret is still posted, just without
        // mapping.
        if (ret != null) {
            ret.flag = mapWakeupRetFlag(ret.flag);
        }
        Message msg = new Message();
        msg.what = 2;
        msg.obj = ret;
        mHandler.sendMessage(msg);
    }

    /**
     * The relation result is posted first and then, for a successful result with info_type 1, the
     * first person's open id, nickname and middle picture are cached.
     */
    private void sendRelationMessage(UserRelationRet ret) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = ret;
        mHandler.sendMessage(msg);
        if(ret.ret == 0 && 1 == ret.info_type){
            // Any exception, such as one from an empty persons list or a failed cast, is printed
            // and swallowed, so the notification already posted is not affected.
            try {
                PersonInfo person = (PersonInfo) ret.persons.firstElement();
                //缓存头像及昵称，供游戏统计用户头像及昵称
                PersonInfoCache.getInstance().savePersonInfo(person.openId,person.nickName,person.pictureMiddle);
            } catch (Exception e) {
                e.printStackTrace();
            }
           
        }
    }

    /**
     * Runs on the handler's looper. The verification manager is marked before delivery, even when
     * no listener turns out to be reachable.
     */
    private void notifyLoginAsync(UserLoginRet ret) {
        YsdkLogger.info(LOG_TAG, "notifyLoginAsync start " + ret.toString());
        YsdkLogger.info("YSDK_DOCTOR", "OK-notifyGameLoginAsync");
        VerificationManager.markLoginNotified();
        if (mUserListener != null) {
            mUserListener.OnLoginNotify(ret);
            YsdkLogger.info(LOG_TAG, "mUserListener.OnLoginNotify");
        } else {
            try {
                UserNativeListener.OnLoginNotify(ret);
                YsdkLogger.info(LOG_TAG, "UserNativeListener.OnLoginNotify");
            } catch (UnsatisfiedLinkError err) {
                YsdkLogger.warn("YSDK_DOCTOR", "ERROR-UserListener not set");
            }
        }
        YsdkLogger.info(LOG_TAG, "notifyLoginAsync finished");
    }

    /**
     * Same delivery order as notifyLoginAsync, but for relation results.
     */
    private void notifyRelationAsync(UserRelationRet ret) {
        YsdkLogger.info("YSDK_DOCTOR", "OK-notifyGameRelationAsync");
        YsdkLogger.info(LOG_TAG, "notifyRelationAsync start " + ret.flag);
        VerificationManager.markRelationNotified();
        if (mUserListener != null) {
            mUserListener.OnRelationNotify(ret);
            YsdkLogger.info(LOG_TAG, "mUserListener.OnRelationNotify");
        } else {
            try {
                UserNativeListener.OnRelationNotify(ret);
                YsdkLogger.info(LOG_TAG, "UserNativeListener.OnRelationNotify");
            } catch (UnsatisfiedLinkError err) {
                YsdkLogger.warn("YSDK_DOCTOR", "ERROR-UserListener not set");
            }
        }
        YsdkLogger.info(LOG_TAG, "notifyRelationAsync finished");
    }

    /**
     * Same delivery order as notifyLoginAsync, but for wakeup results.
     */
    private void notifyWakeupAsync(WakeupRet ret) {
        YsdkLogger.info(LOG_TAG, "notifyWakeupAsync start " + ret.toString());
        VerificationManager.markWakeupNotified();
        YsdkLogger.info("YSDK_DOCTOR", "OK-notifyWakeupAsync");
        if (mUserListener != null) {
            mUserListener.OnWakeupNotify(ret);
            YsdkLogger.info(LOG_TAG, "mUserListener.OnWakeupNotify");
        } else {
            try {
                UserNativeListener.OnWakeupNotify(ret);
                YsdkLogger.info(LOG_TAG, "mUserListener.OnWakeupNotify");
            } catch (UnsatisfiedLinkError err) {
                YsdkLogger.warn("YSDK_DOCTOR", "ERROR-UserListener not set");
            }
        }
        YsdkLogger.info(LOG_TAG, "notifyWakeupAsync finished");
    }

    /** 微信登录返回码映射 */
    private int mapWxLoginFlag(int flag) {
        // Success codes 0, 102001 and 102002 become 0, codes 2000 to 2003 and 3101 pass through,
        // 3100 and 102003 become 3100, and anything else becomes 2004; for example 7 maps to 2004.
        int errCode = 0;
        switch (flag) {
            case 0:
            case 102001:
            case 102002:
                errCode = 0;
                break;
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 3101:
                errCode = flag;
                break;
            case 3100:
            case 102003:
                errCode = 3100;// 未验证
                break;
            default:
                errCode = 2004;
                break;
        }
        return errCode;
    }

    /** 游客登录返回码映射 */
    private int mapGuestLoginFlag(int flag) {
        // Only 0 and 3100 pass through; any other guest flag becomes 3000.
        int errCode = 0;
        switch (flag) {
            case 0:
            case 3100:
                errCode = flag;
                break;
            default:
                errCode = 3000;
                break;
        }
        return errCode;
    }

    /** QQ登录返回码映射 */
    private int mapQqLoginFlag(int flag) {
        // 0, 1001, 1004, 1005 and 3101 pass through, 3100, 101001 and 101002 become 3100, and
        // anything else becomes 1002.
        int errCode = 0;
        switch (flag) {
            case 0:
            case 1001:
            case 1004:
            case 1005:
            case 3101:
                errCode = flag;
                break;
            case 3100:
            case 101001:
            case 101002:
                // 未验证
                errCode = 3100;
                break;
            default:
                errCode = 1002;
                break;
        }
        return errCode;
    }

    /** 需要转义 */
    private int mapRelationRetFlag(int flag) {
        // Only 0 and 3201 keep their value; every other relation flag becomes -1.
        YsdkLogger.log("mapRelationRetFlag:" + flag);
        if (flag == 0 || flag == 3201) {
            // 保留原值
        } else {
            flag = -1;
        }
        YsdkLogger.log("mapRelationRetFlag:" + flag);
        return flag;
    }

    private int mapWakeupRetFlag(int flag) {
        YsdkLogger.log("mapWakeupRetFlag:" + flag);
        // 103002 and 103004 give 3302, 103003 gives 3303, and every other value, including 103001,
        // keeps the default 3301.
        int ret = 3301;
        switch (flag) {
            case 103002:
            case 103004:
                ret = 3302;
                break;
            case 103003:
                ret = 3303;
                break;
            default:
                break;
        }
        YsdkLogger.log("mapWakeupRetFlag:" + ret);
        return ret;
    }

    /**
     * Receives WeChat manager results; each one has its flag mapped before it goes through the
     * shared send methods.
     */
    private class WxUserListener implements UserListener {

        public WxUserListener() {
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // 包装微信的登录错误码，统一转为msdk的错误码
            ret.flag = mapWxLoginFlag(ret.flag);
            // Only a mapped flag of 0 makes WX the login platform and schedules the periodic
            // AutoLoginTask; any failure removes the task named YSDKAutoLogin.
            if(ret.flag == 0){
                // 设置当前的登录平台
                mLoginPlatform = ePlatform.WX;
                // 后台定时自动登录token，保证token的时效性
                TimerTaskManager.getInstance().addTask(new AutoLoginTask());
            }else{
                //关闭自动登录
                TimerTaskManager.getInstance().removeTask("YSDKAutoLogin");
            }

            sendLoginMessage(ret);
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            sendWakeupMessage(ret);
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            // 进行错误码的转义
            ret.flag = mapRelationRetFlag(ret.flag);
            sendRelationMessage(ret);
        }

    }

    /**
     * Receives QQ manager results; it behaves like the WeChat listener but uses the QQ flag
     * mapping.
     */
    private class QqUserListener implements UserListener {

        public QqUserListener() {
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Success is tested after mapping, so only a mapped 0 makes QQ the platform and starts
            // the auto-login task.
            ret.flag = mapQqLoginFlag(ret.flag);
            //登录成功才进行自动登录
            if(ret.flag == 0){
                // 设置当前的登录平台
                mLoginPlatform = ePlatform.QQ;
                // 后台定时自动登录，保证token的即时性
                TimerTaskManager.getInstance().addTask(new AutoLoginTask());
            }else{
                //关闭自动登录
                TimerTaskManager.getInstance().removeTask("YSDKAutoLogin");
            }

            sendLoginMessage(ret);
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            sendWakeupMessage(ret);
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            ret.flag = mapRelationRetFlag(ret.flag);
            sendRelationMessage(ret);
        }

    }

    /**
     * Receives guest manager results; guest logins never schedule auto-login.
     */
    private class GuestUserListener implements UserListener {

        public GuestUserListener() {
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            ret.flag = mapGuestLoginFlag(ret.flag);
            // Guest becomes the login platform only on a mapped 0, but the auto-login task is
            // removed for every result, success or failure.
            if (ret.flag == 0) {
                mLoginPlatform = ePlatform.Guest;
            }
            //登录返回，关闭自动登录
            TimerTaskManager.getInstance().removeTask("YSDKAutoLogin");
            sendLoginMessage(ret);
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            sendWakeupMessage(ret);
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            ret.flag = mapRelationRetFlag(ret.flag);
            sendRelationMessage(ret);
        }
    }

    /**
     * Dispatches by message code: 1 is a login result, 2 a wakeup result and 3 a relation result;
     * other codes are ignored. Every notification therefore reaches the game on looper 0.
     */
    private class UserMessageHandler extends Handler {

        public UserMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    UserLoginRet ret = (UserLoginRet) msg.obj;
                    notifyLoginAsync(ret);
                    break;
                }
                case 2: {
                    WakeupRet ret = (WakeupRet) msg.obj;
                    notifyWakeupAsync(ret);
                    break;
                }
                case 3: {
                    UserRelationRet ret = (UserRelationRet) msg.obj;
                    notifyRelationAsync(ret);
                }
                default:
                    break;
            }
        }
    }
}

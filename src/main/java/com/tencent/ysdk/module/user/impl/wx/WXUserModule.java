/*
 * Drives WX account login for the SDK: it starts the WX client's authorization (or a QR scan
 * screen when the client is absent), turns the client's wake-up intents into pending results, and
 * trades codes or stored tokens for a login ticket on the server. Public entry points only post
 * messages to two handlers, so the actual work runs on the loopers those handlers are bound to.
 * The loginHandler serves interactive login, and the userHandler serves local, launch and relation
 * queries. cachedLoginRet, pendingLoginRet, fromWxCallback and lastRefreshTime are shared across
 * those paths, and init must run first because it creates the API object and both handlers. Server
 * answers come back through callback objects that save, report and notify the game listener.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.timertask.TimerTask;
import com.tencent.ysdk.framework.timertask.TimerTaskManager;
import com.tencent.ysdk.framework.verification.VerificationManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.util.BundleUtil;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.realName.RealNameApi;
import com.tencent.ysdk.module.realName.RealNameListener;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserModule2;
import com.tencent.ysdk.module.user.impl.WXPersonInfo;
import com.tencent.ysdk.module.user.impl.wx.db.WXLoginDb;
import com.tencent.ysdk.module.user.impl.wx.qrcode.QRActivity;
import com.tencent.ysdk.module.user.impl.wx.request.CodeLoginRequest;
import com.tencent.ysdk.module.user.impl.wx.request.LoginResponse;
import com.tencent.ysdk.module.user.impl.wx.request.LoginTicketRequest;
import com.tencent.ysdk.module.user.impl.wx.request.RelationQueryRequest;
import com.tencent.ysdk.module.user.impl.wx.request.RelationQueryResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The user module for the WX platform. Results travel inside WXUserLoginRet objects, which are
 * converted to UserLoginRet only at the point where the game listener is notified.
 */
public class WXUserModule extends BaseModule implements UserModule2 {

	public static final String LOG_TAG = "YSDK_USER_WX";

	// 回调名
	public final static String WX_LOGIN_TRANSACTION = "YSDKAuthLogin";

	// 统计信息
	public static final String STAT_EVENT_NAME_FRIST_SCAN_LOGIN = "YSDK_User_Login_FirstScanLogin_WX";

	// 游戏侧回调
	public UserListener userListener = null;

	// 登录handler
	public Handler loginHandler = null;

	// user相关handler
	public Handler userHandler = null;

	// 微信api
	public IWXAPI wxApi = null;

	// 本地登录记录
	public WXUserLoginRet cachedLoginRet = null;

	// 内部缓存的信息
	public WXUserLoginRet pendingLoginRet = null;

	// 微信的回调导致-需要wakeup建联
	public boolean fromWxCallback = false;

	// 上一次 RefreshToken 时间
	public long lastRefreshTime = 0;

	/**
	 * The module name is set here, before init, because the base module's name is fixed when the
	 * object is built.
	 */
	public WXUserModule() {
		moduleName = "user_wx";
	}

	// 指定唤醒处理
	@Override
	public WakeupRet handleIntent(Intent intent) {
		// Handles an intent that brought the app back from the WX client, and returns a WakeupRet
		// only for the two callback shapes it recognises.
		YsdkLogger.info("YSDK_DOCTOR", "WX handleIntent");
		// The extras are copied into a fresh Bundle, so the parsing below never touches the
		// intent's own Bundle.
		Bundle extras = new Bundle();
		try {
			if (intent != null && intent.getExtras() != null) {
				extras.putAll(intent.getExtras());
			} else {
				YsdkLogger.warn(LOG_TAG, "WX handleIntent Bundle EMPTY");
				// An intent with no extras cannot carry a WX callback, so no wake-up result is
				// produced.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 非回调返回
		if (!extras.containsKey("wx_callback"))
			return null;
		// Every field below is optional in the Bundle. A missing string reads as null, and a
		// missing wx_errCode reads as 0, which is the same value as BaseResp.ErrCode.ERR_OK.
		String wxCallbackFlag = extras.getString("wx_callback");
		String transaction = extras.getString("wx_transaction");
		int flag = extras.getInt("wx_errCode");
		String errStr = extras.getString("wx_errStr");

		YsdkLogger.info(LOG_TAG, "handleWXCallback flag: " + flag);
		YsdkLogger.info(LOG_TAG, "handleWXCallback wxCallbackFlag: " + wxCallbackFlag);
		YsdkLogger.info(LOG_TAG, "handleWXCallback transaction: " + transaction);

		// onReq 类型的回调
		if ("onReq".equals(wxCallbackFlag)) {
			// onReq callbacks are checked before the transaction, so an onReq intent is never
			// treated as a login reply even if its transaction matches.
			return handleReqIntent(flag, errStr, extras);
		}

		// 登录相关的回调
		if (WX_LOGIN_TRANSACTION.equals(transaction)) {
			// The transaction is only matched against the value that loginAsync put on its
			// SendAuth request, so replies to other requests fall through and return null.
			return handleLoginIntent(flag, errStr, extras);
		}
		return null;
	}

	/**
	 * Builds the wake-up result for an onReq callback. The WakeupRet carries the raw error code in
	 * flag, while a separate WXUserLoginRet is kept in pendingLoginRet for a later
	 * loginWithLaunchRecord.
	 */
	private WakeupRet handleReqIntent(int code, String errStr, Bundle extras) {

		YsdkLogger.info(LOG_TAG, "handleOnReqIntent errCode: " + code);

		String mediaTagName = extras.getString("wx_mediaTagName");
		String messageExt = extras.getString("messageExt");
		String openId = extras.getString("wx_openId");
		String country = extras.getString("country");
		String lang = extras.getString("lang");

		// ret is always 0 on the wake-up result, even when the code is an error. Success or
		// failure is only visible through flag and through the pending login result.
		WakeupRet wakeupRet = new WakeupRet();
		wakeupRet.ret = 0;
		wakeupRet.platform = 2;
		wakeupRet.open_id = (openId == null ? "" : openId);
		wakeupRet.flag = code;

		// The pending result stores only the open id and a status. For example, code 0 gives ret 0
		// and flag 0, while any other code gives ret 1 and flag 2004.
		WXUserLoginRet retData = new WXUserLoginRet();
		retData.open_id = (openId == null ? "" : openId);

		if (code == BaseResp.ErrCode.ERR_OK) {

			YsdkLogger.info(LOG_TAG, "wc onQrcode,code:" + code);

			retData.ret = 0;
			retData.flag = 0;
			retData.msg = "wc onQrcode,code:" + errStr;

		} else {
			retData.ret = 1;
			retData.flag = 2004;
			retData.msg = "wc onQrcode error, errCode: " + code
					+ ";errMsg: " + errStr;

			YsdkLogger.info(LOG_TAG, retData.msg);
		}

		if (!StringUtils.isEmpty(mediaTagName)) {
			YsdkLogger.info(LOG_TAG, "handleWXCallback mediaTagName : " + mediaTagName);
			wakeupRet.media_tag_name = mediaTagName;
		} else {
			YsdkLogger.info(LOG_TAG, "handleWXCallback mediaTagName null or empty");
		}

		if (!StringUtils.isEmpty(messageExt)) {
			YsdkLogger.info(LOG_TAG, "handleWXCallback messageExt : " + messageExt);
			wakeupRet.message_ext = messageExt;
		}

		if (!StringUtils.isEmpty(country)) {
			YsdkLogger.info(LOG_TAG, "handleWXCallback country : " + country);
			wakeupRet.country = country;
		}

		if (!StringUtils.isEmpty(lang)) {
			YsdkLogger.info(LOG_TAG, "handleWXCallback lang : " + lang);
			wakeupRet.lang = lang;
		}

		// 附加字段
		wakeupRet.ext_info = BundleUtil.bundleToMap(extras);

		// This overwrites any earlier pending result. Only the most recent callback can be
		// consumed by launchLoginAsync.
		pendingLoginRet = retData;

		return wakeupRet;
	}

	/**
	 * Turns the WX authorization reply into a pending result that carries the auth code, for
	 * launchLoginAsync to exchange for a ticket later. The returned WakeupRet always has ret 0 and
	 * flag 103002.
	 */
	private WakeupRet handleLoginIntent(int code, String errStr, Bundle extras) {
		YsdkLogger.info(LOG_TAG, "handleLoginIntent errCode: " + code);

		// This field makes launchLoginAsync label the code exchange as login type 1 instead of 6,
		// and its failure as ticket 1 instead of 8.
		fromWxCallback = true;
		String openId = extras.getString("wx_openId");
		String wxCode = extras.getString("wx_code");
		WakeupRet wakeupRet = new WakeupRet();
		wakeupRet.ret = 0;
		wakeupRet.platform = 2;
		wakeupRet.open_id = (openId == null ? "" : openId);
		wakeupRet.flag = 103002;

		WXUserLoginRet retData = new WXUserLoginRet();
		retData.open_id = (openId == null ? "" : openId);
		retData.code = wxCode == null ? "" : wxCode;
		String loginMsg = "";
		// Each WX error code maps to a fixed flag. OK gives 0, user cancel gives 2002, auth denied
		// gives 2003, unsupported gives 2001, and anything else gives 2004. All non-OK codes set
		// ret 1.
		switch (code) {
			case BaseResp.ErrCode.ERR_OK:
				retData.ret = 0;
				retData.flag = 0;
				loginMsg = "wc code:" + wxCode;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				retData.ret = 1;
				retData.flag = 2002;
				loginMsg = "user cancle this login:;errCode: "
						+ code + ";errMsg: " + errStr;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				retData.ret = 1;
				retData.flag = 2003;
				loginMsg = "user deny this login:;errCode: "
						+ code + ";errMsg: " + errStr;
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				retData.ret = 1;
				retData.flag = 2001;
				loginMsg = "login api unsupport:;errCode: "
						+ code + ";errMsg: " + errStr;
				break;
			default:
				retData.ret = 1;
				retData.flag = 2004;
				loginMsg = "login failed:;errCode: " + code + ";errMsg: "
						+ errStr;
				break;
		}
		retData.msg = loginMsg;
		// Nothing is sent to the game here. The result waits until loginWithLaunchRecord posts
		// message 3.
		pendingLoginRet = retData;

		return wakeupRet;
	}

	/**
	 * Sets up the WX API, the two message handlers and the in-memory login record. Every public
	 * method that posts a message depends on the handlers created here.
	 */
	@Override
	public void init() {
		YsdkLogger.info(LOG_TAG, "WXUserModule init start");

		// 初始化微信api
		String appId = FrameworkManager.getInstance().getAppId();
		// Without an app id, wxApi stays null, so later calls to checkWXEnv or sendReq have no API
		// object to use.
		if (!StringUtils.isEmpty(appId)) {
			wxApi = WXAPIFactory.createWXAPI(FrameworkManager.getInstance().getContext(), appId);
			wxApi.registerApp(appId);
		} else {
			YsdkLogger.error("appid may be null");
		}

		YsdkLogger.info(LOG_TAG, "WeixinSDKVersionName: android 5.1.4");
		YsdkLogger.info(LOG_TAG, "WeixinSDKVersionCode: 620823552");
		YsdkLogger.info(LOG_TAG, "WeixinClient: " + FrameworkManager.getInstance().getPlatformClient(ePlatform.WX));

		// 登陆HandleThread
		Looper loginLooper = FrameworkManager.getInstance().getLooper(0);
		// Interactive login (message 1) runs on looper 0. Local, launch and relation work runs on
		// looper 1 through userHandler.
		loginHandler = new LoginHandler(loginLooper);

		// 获取用户信息HandleThread
		Looper userLooper = FrameworkManager.getInstance().getLooper(1);
		userHandler = new UserHandler(userLooper);

		// This primes cachedLoginRet from the database and computes its token status at once, so a
		// later getLoginRecord starts from the cache.
		cachedLoginRet = getWXUserLoginRet();

		YsdkLogger.info(LOG_TAG, "WXUserModule init start");
	}

	@Override
	public void release() {
		// Release only resets WXLoginHelper. Cached fields and handlers on this module are left as
		// they are.
		WXLoginHelper.reset();
	}

	@Override
	public void setUserListener(UserListener listener) {
		YsdkLogger.info("YSDK_DOCTOR", "WX OK-setUserListener");
		userListener = listener;
	}

	@Override
	public UserLoginRet getLoginRecord() {
		YsdkLogger.info(LOG_TAG, "WX OK-getLoginRecord");
		// The record is re-evaluated against the clock on every call. If the access token is near
		// expiry, the conversion also starts a background token refresh.
		return WXLoginRetToUserLoginRet(getWXUserLoginRet());
	}

	// 登录流程中被动获取的信息
	@Override
	public UserLoginRet getPendingLoginRet() {
		// Returns whatever handleIntent last stored, or null if nothing is pending or
		// launchLoginAsync has already consumed it.
		return pendingLoginRet;
	}

	// 获取原生api对象
	@Override
	public Object getWXApi() {
		return wxApi;
	}

	// 异步登录接口
	@Override
	public void login() {
		YsdkLogger.info("YSDK_DOCTOR", "WX OK-login");
		// Message 1 is the only code that LoginHandler acts on, and it leads to loginAsync.
		Message message = new Message();
		message.what = 1;
		loginHandler.sendMessage(message);
	}

	// 尝试使用本地微信信息登录
	@Override
	public void loginWithLocalRecord(boolean isAuto) {
		YsdkLogger.info("YSDK_DOCTOR", "WX OK-loginWithLocalRecord");
		Message message = new Message();
		message.what = 2;
		// arg1 carries the auto flag, because a Message field is used instead of a separate
		// message code. UserHandler routes 1 to autoLoginAsync and 0 to localLoginAsync.
		message.arg1 = isAuto ? 1 : 0;
		userHandler.sendMessage(message);
	}

	// 尝试使用指定请求中微信信息登录
	@Override
	public void loginWithLaunchRecord() {
		YsdkLogger.info("YSDK_DOCTOR", "WX OK-loginWithLaunchRecord");
		Message message = new Message();
		message.what = 3;
		userHandler.sendMessage(message);
	}

	@Override
	public void logout() {
		YsdkLogger.info(LOG_TAG, "logout");
		// The user count is read only for the log line below.
		int userNum = WXLoginDb.getUserCount();
		cachedLoginRet = null;
		pendingLoginRet = null;
		YsdkLogger.info("logoutAsync userNum:" + userNum);
	}

	// 获取玩家关系链
	@Override
	public void queryUserInfo(UserRelationListener userRelationListener) {
		YsdkLogger.info(LOG_TAG, "WX OK-queryUserInfo");
		// obtainMessage(4) attaches the handler as the target, and the listener rides in obj.
		// UserHandler falls back to the game listener when obj is not a UserRelationListener.
		Message message = userHandler.obtainMessage(4);
		message.obj = userRelationListener;
		userHandler.sendMessage(message);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Re-validates the stored login on the server. A valid record is sent as login type 2. A
	 * record whose access token is near expiry goes through refreshWXToken as type 3. Anything
	 * else is reported to the game as type 5 with flag 3100.
	 */
	public void localLoginAsync() {
		YsdkLogger.info(LOG_TAG, "localLoginAsync");
		WXUserLoginRet localRecord = getWXUserLoginRet();
		// ret 0 here means getWXUserLoginRet found both tokens outside their safety margins.
		if (localRecord != null && localRecord.ret == 0) {
			YsdkLogger.info(LOG_TAG, "REQUEST_TICKET_CHECK_TOKEN");
			LoginState loginState = new LoginState();
			loginState.timestamp = System.currentTimeMillis();
			// Login type 2 picks the LocalLogin stat event in reportLoginStat and login type 1 in
			// notifyGameLogin.
			loginState.loginType = 2;
			loginState.loginRet = localRecord;

			LoginCallback callback = new LoginCallback(loginState);
			LoginTicketRequest request = new LoginTicketRequest(
					loginState.loginType,
					localRecord.open_id, localRecord.accessToken,
					localRecord.refreshToken,
					localRecord.getRegChannel(), 1, callback);
			RequestManager.getInstance().sendRequest(request);
		} else if (localRecord != null && 102002 == localRecord.flag) {
			// Flag 102002 comes only from getWXUserLoginRet's access-token branch, so the refresh
			// token is still usable here.
			refreshWXToken(3, localRecord);
		} else {
			// This covers a null record, a refresh token near expiry and an empty refresh token
			// alike.
			WXUserLoginRet wxUserLoginRet = new WXUserLoginRet();
			wxUserLoginRet.platform = 2;
			wxUserLoginRet.ret = 1;
			wxUserLoginRet.flag = 3100;
			wxUserLoginRet.msg = "wx local token invalid";

			notifyGameLogin(wxUserLoginRet, 5);
			reportLoginStat(5, wxUserLoginRet, null,
					System.currentTimeMillis(), true);
		}
	}

	/**
	 * Mirrors localLoginAsync for timer-driven logins. It uses types 9, 10 and 11, which map to
	 * the TimerLogin stat event and login type 2. Some server errors on these types are handled
	 * silently by LoginCallback.
	 */
	public void autoLoginAsync() {

		YsdkLogger.info(LOG_TAG, "autoLoginAsync");
		WXUserLoginRet localRecord = getWXUserLoginRet();
		if (localRecord != null && localRecord.ret == 0) {
			YsdkLogger.info(LOG_TAG, "REQUEST_TICKET_AUTO_LOGIN");
			LoginState loginState = new LoginState();
			loginState.timestamp = System.currentTimeMillis();
			// Type 9 is one of the two types for which LoginCallback cancels the YSDKAutoLogin
			// timer task on the listed server errors.
			loginState.loginType = 9;
			loginState.loginRet = localRecord;

			LoginCallback callback = new LoginCallback(loginState);
			LoginTicketRequest request = new LoginTicketRequest(
					loginState.loginType,
					localRecord.open_id, localRecord.accessToken,
					localRecord.refreshToken,
					localRecord.getRegChannel(), 1, callback);
			RequestManager.getInstance().sendRequest(request);
		} else if (localRecord != null && 102002 == localRecord.flag) {
			// Type 10 is also covered by the silent timer cancellation in LoginCallback.
			refreshWXToken(10, localRecord);
		} else {
			WXUserLoginRet wxUserLoginRet = new WXUserLoginRet();
			wxUserLoginRet.platform = 2;
			wxUserLoginRet.ret = 1;
			wxUserLoginRet.flag = 3100;
			wxUserLoginRet.msg = "wx local token invalid";

			notifyGameLogin(wxUserLoginRet, 11);

			reportLoginStat(11, wxUserLoginRet, null,
					System.currentTimeMillis(), true);
		}
	}

	/**
	 * Returns the cached record with ret, flag and msg rewritten from the token expiry times, so
	 * the status is always recomputed from the clock. The same object is updated in place.
	 */
	private WXUserLoginRet getWXUserLoginRet() {
		YsdkLogger.info(LOG_TAG, "getWXUserLoginRet");

		// The database is read only when the cache is empty, for example after logout. Otherwise
		// the last saved or loaded record is reused.
		if (cachedLoginRet == null) {
			cachedLoginRet = readLastLoginRetFromDb();
		}

		// Expirations are compared in seconds, so the current time in milliseconds is divided by
		// 1000.
		long nowSecond = System.currentTimeMillis() / 1000;

		// The refresh token counts as expired one day early. For example, with
		// refreshTokenExpiration 200000 and the clock at 113700 seconds, 113700 is greater than
		// 113600, so flag 3100 is set.
		if (nowSecond > cachedLoginRet.refreshTokenExpiration - 3600 * 24) {
			if (!StringUtils.isEmpty(cachedLoginRet.refreshToken)) {
				YsdkLogger
						.info(LOG_TAG, "UserLoginRet flag：102003;wx refresh token expired！");
				cachedLoginRet.ret = 1;
				cachedLoginRet.flag = 3100;
				cachedLoginRet.msg = "wx refresh token expired!";
			} else {

				YsdkLogger
						.info(LOG_TAG, "UserLoginRet flag：3100;get login ret failed, on login recrod in db! ");
				cachedLoginRet.ret = 1;
				cachedLoginRet.flag = 3100;
				cachedLoginRet.msg = "get login ret failed, on login recrod in db!";
			}
		} else if (nowSecond > cachedLoginRet.accessTokenExpiration - 30 * 60) {
			// The access token is treated as expired 30 minutes early. For example, with
			// accessTokenExpiration 10000 and now 8300, 8300 is greater than 8200, so flag 102002
			// is set. Callers then refresh instead of failing.
			cachedLoginRet.ret = 1;
			cachedLoginRet.flag = 102002;
			cachedLoginRet.msg = "wx access token expired！";
		} else {
			// Only a record that passes both margins gets ret 0, which is the condition
			// localLoginAsync, autoLoginAsync and queryUserInfoAsync test.
			cachedLoginRet.ret = 0;
			cachedLoginRet.flag = 0;
			cachedLoginRet.msg = "wx login succ！";
		}

		return cachedLoginRet;
	}

	private WXUserLoginRet readLastLoginRetFromDb() {
		YsdkLogger.info(LOG_TAG, "read Last WXUserLoginRet Form DB");
		return WXLoginDb.getLastLoginRet();
	}

	/**
	 * Converts to the public result type and attaches both tokens. The access token is type 3 and
	 * the refresh token is type 4, each with its expiration. A null input still yields a result
	 * with platform 2 but no tokens.
	 */
	private UserLoginRet WXLoginRetToUserLoginRet(WXUserLoginRet wxUserLoginRet) {
		YsdkLogger.info(LOG_TAG, "WXUserLoginRet2UserLoginRet");
		UserLoginRet loginRet = new UserLoginRet(wxUserLoginRet);
		loginRet.platform = 2;
		if (wxUserLoginRet != null) {
			UserToken accessToken = new UserToken();
			accessToken.type = 3;
			accessToken.value = wxUserLoginRet.accessToken;
			accessToken.expiration = wxUserLoginRet.accessTokenExpiration;

			UserToken refreshToken = new UserToken();
			refreshToken.type = 4;
			refreshToken.value = wxUserLoginRet.refreshToken;
			refreshToken.expiration = wxUserLoginRet.refreshTokenExpiration;

			loginRet.token.add(accessToken);
			loginRet.token.add(refreshToken);
			// If the access token is near expiry, the game sees flag 3102 instead of 102002. A
			// refresh is also started as login type 3, and its answer reaches the listener later
			// through LoginCallback.
			if (102002 == wxUserLoginRet.flag) {
				YsdkLogger.info(LOG_TAG, "getWXUserLoginRet, access token expired, ysdk auto refresh");
				loginRet.flag = 3102;
				loginRet.msg = wxUserLoginRet.msg + "ysdk Login_CheckingToken now";
				// The refresh uses cachedLoginRet, not the argument. refreshWXToken ignores any
				// call within 60 seconds of the last one, so repeated conversions do not flood the
				// server.
				refreshWXToken(3, cachedLoginRet);
			}
		}

		return loginRet;
	}

	/**
	 * Fetches the player's own profile with the stored open id and access token. When the local
	 * record is not valid it fails at once with flag 3100, without contacting the server.
	 */
	private void queryUserInfoAsync(UserRelationListener userRelationListener) {
		YsdkLogger.info(LOG_TAG, "queryUserInfoAsync");
		RelationQueryState queryState = new RelationQueryState();
		queryState.timestamp = System.currentTimeMillis();
		queryState.listener = userRelationListener;

		WXUserLoginRet localRecord = getWXUserLoginRet();
		// Any non-zero ret, including an access token near expiry, leads to the failure branch.
		// The near-expiry case does not trigger a refresh here.
		if (localRecord.ret == 0) {
			queryState.openId = localRecord.open_id;

			RelationQueryCallback callback = new RelationQueryCallback(
					queryState);
			RelationQueryRequest request = new RelationQueryRequest(
					localRecord.open_id, localRecord.accessToken, callback);
			RequestManager.getInstance().sendRequest(request);
		} else {
			YsdkLogger.info(LOG_TAG, "get local wechat record failed");
			UserRelationRet userRelationRet = new UserRelationRet();
			userRelationRet.ret = 1;
			userRelationRet.flag = 3100;
			userRelationRet.msg = "get local wechat record failed";
			userRelationRet.info_type = 1;
			userRelationRet.platform = 2;

			// An explicit listener takes priority. Only when none was given does the result go to
			// the module-wide userListener.
			if (userRelationListener != null) {
				YsdkLogger.info("notify relation to :" + userRelationListener.toString());
				userRelationListener.OnRelationNotify(userRelationRet);
			} else {
				notifyGameRelation(userRelationRet);
			}

			// Ticket 0 sends this to reportSuccessEvent in reportUserInfoStat, even though the
			// query failed.
			reportUserInfoStat(0, userRelationRet.flag, userRelationRet.msg,
					localRecord.open_id, null,
					System.currentTimeMillis());
		}
	}

	/**
	 * Returns 2000 if the WX client is missing, 2001 if it cannot handle the API, and 0 otherwise.
	 * loginAsync switches on exactly these three values.
	 */
	private int checkWXEnv() {
		YsdkLogger.info(LOG_TAG, "checkWXEnv");
		if (!wxApi.isWXAppInstalled()) {
			YsdkLogger.info("weixin not install");
			return 2000;
		}
		if (!wxApi.isWXAppSupportAPI()) {
			YsdkLogger.info("weixin not support api");
			return 2001;
		}
		return 0;
	}

	/**
	 * Starts an interactive login. A missing client opens the QR scan screen, an unsupported
	 * client fails immediately, and a supported one is sent a SendAuth request whose reply arrives
	 * later through handleIntent.
	 */
	private void loginAsync() {
		YsdkLogger.info(LOG_TAG, "loginAsync");
		// Verification runs before the environment check, on every interactive login.
		VerificationManager.verify();
		int evnCode = checkWXEnv();
		WXUserLoginRet wxRequestData = new WXUserLoginRet();
		wxRequestData.platform = 2;
		YsdkLogger.info(LOG_TAG, "code :" + evnCode);
		switch (evnCode) {
			// For a missing client, no failure goes to the game. The QR screen takes over, and
			// only stat ticket 12 is reported, using the FirstScanLogin event.
			case 2000:
				YsdkLogger.info(LOG_TAG, "WX NotInstall Enter QRCode");

				reportLoginStat(12, wxRequestData, null,
						System.currentTimeMillis(), true);
				launchQRCodeActivity();
				break;
			case 2001:
				wxRequestData.ret = 1;
				wxRequestData.flag = 2001;
				wxRequestData.msg = "Weixin API NOT Support";

				notifyGameLogin(wxRequestData, 1);
				reportLoginStat(1, wxRequestData, null,
						System.currentTimeMillis(), true);
				break;
			case 0:
				// 走原生登录
				SendAuth.Req req = new SendAuth.Req();
				// The request asks for three scopes at once. The state value is fixed and is not
				// checked when the reply comes back.
				req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
				req.state = "none";
				// This transaction lets handleIntent route the reply to handleLoginIntent.
				req.transaction = WX_LOGIN_TRANSACTION;
				YsdkLogger.info(LOG_TAG, "wexin sendReq");

				// A true return only means the request was handed to the client. The login outcome
				// comes back later through the intent.
				boolean wxRet = wxApi.sendReq(req);
				YsdkLogger.info(LOG_TAG, "lauchWXPlatForm wx SendReqRet: " + wxRet);
				if (!wxRet) {
					wxRequestData.ret = 1;
					wxRequestData.flag = 2004;
					wxRequestData.msg = "Weixin login fail, sendReq false";

					notifyGameLogin(wxRequestData, 1);
					reportLoginStat(1, wxRequestData, null,
							System.currentTimeMillis(), true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Consumes pendingLoginRet. A result with both tokens is exchanged as login type 7. A result
	 * with only an auth code is exchanged through CodeLoginRequest as type 1 or 6. Anything else
	 * is reported as a failure.
	 */
	private void launchLoginAsync() {
		YsdkLogger.info(LOG_TAG, "launchLoginAsync");
		// Token login is tried before the code, so a pending result with both kinds of data always
		// uses its tokens.
		if (pendingLoginRet != null && !StringUtils.isEmpty(pendingLoginRet.accessToken)
				&& !StringUtils.isEmpty(pendingLoginRet.refreshToken)) {
			YsdkLogger.info(LOG_TAG, "REQUEST_TICKET_WAKEUP_TOKEN_LOGIN");
			LoginState loginState = new LoginState();
			loginState.loginRet = pendingLoginRet;
			loginState.timestamp = System.currentTimeMillis();
			loginState.loginType = 7;

			LoginCallback callback = new LoginCallback(loginState);
			LoginTicketRequest request = new LoginTicketRequest(
					loginState.loginType,
					pendingLoginRet.open_id, pendingLoginRet.accessToken,
					pendingLoginRet.refreshToken,
					pendingLoginRet.getRegChannel(), 0, callback);
			RequestManager.getInstance().sendRequest(request);
		} else if (pendingLoginRet != null && !StringUtils.isEmpty(pendingLoginRet.code)) {
			YsdkLogger.info(LOG_TAG, "REQUEST_TICKET_WAKEUP_CODE_LOGIN");
			LoginState loginState = new LoginState();
			loginState.timestamp = System.currentTimeMillis();
			// This type decides whether a 1200 answer opens the real-name page. LoginCallback does
			// that only for types 1 and 6, which are the code-exchange types.
			loginState.loginType = fromWxCallback ? 1 : 6;
			loginState.loginRet = pendingLoginRet;

			LoginCallback callback = new LoginCallback(loginState);
			CodeLoginRequest request = new CodeLoginRequest("",
					pendingLoginRet.code, loginState.loginType, callback);
			RequestManager.getInstance().sendRequest(request);
		} else {
			YsdkLogger.info(LOG_TAG, "wake up login failed, token is not good!");

			WXUserLoginRet wxRequestData = new WXUserLoginRet();
			wxRequestData.ret = 1;
			wxRequestData.platform = 2;
			wxRequestData.msg = "wake up login failed, token is not good!";

			// The failure ticket sets both the stat event and the login type sent to the game.
			// Ticket 1 uses the default FirstLogin event, and ticket 8 uses LauncherLogin.
			int reportTicket = fromWxCallback ? 1 : 8;
			notifyGameLogin(wxRequestData, reportTicket);
			reportLoginStat(reportTicket, wxRequestData, null,
					System.currentTimeMillis(), true);
		}

		// This is cleared in every branch, so one wake-up leads to at most one launch login.
		// Requests in flight keep their own reference through LoginState.
		pendingLoginRet = null;
	}

	/**
	 * Runs interactive login on looper 0. Messages with any other code are ignored.
	 */
	private class LoginHandler extends Handler {
		public LoginHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				YsdkLogger.info(LOG_TAG, "loginAsync");
				loginAsync();

			}
		}
	}

	/**
	 * Dispatches user-side messages on looper 1. Code 3 runs launch login, 2 runs local or auto
	 * login, and 4 runs the profile query. Other codes are dropped.
	 */
	private class UserHandler extends Handler {
		public UserHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					launchLoginAsync();
					break;
				case 2:
					// A positive arg1 is the auto flag that loginWithLocalRecord encoded.
					if (msg.arg1 > 0) {
						YsdkLogger.warn(LOG_TAG, "localLoginAsync is auto!!!");
						autoLoginAsync();
					} else {
						YsdkLogger.warn(LOG_TAG, "localLoginAsync is not auto!!!");
						localLoginAsync();
					}

					break;
				case 4:
					// A wrong or missing obj still runs the query, with null as the listener, so
					// the result goes to the game listener instead.
					if (msg.obj != null && msg.obj instanceof UserRelationListener) {
						queryUserInfoAsync((UserRelationListener) msg.obj);
					} else {
						YsdkLogger.warn(LOG_TAG, "queryUserInfoAsync listener is null");
						queryUserInfoAsync(null);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Handles the server answer to every ticket or code login. It saves and notifies on success,
	 * runs the real-name step when required, and reports failures.
	 */
	private class LoginCallback implements RequestCallback {
		public LoginState loginState;

		public LoginCallback(LoginState loginState) {
			this.loginState = loginState;
		}

		public void onLoginResponse(LoginResponse loginResponse) {

			YsdkLogger.info(LOG_TAG, "loginType:" + loginState.loginType);
			YsdkLogger.info(LOG_TAG, loginResponse.toString());
			// On success the response fields are copied into the same WXUserLoginRet that was
			// sent, so that object becomes the newly saved record.
			if (loginResponse.code == 0) {
				loginState.loginRet.fillFrom(loginResponse);
			} else {
				// 1200 still fills the record. For login types other than 1 and 6 it then falls
				// through to the normal save and notify below, as if the login had succeeded.
				if (1200 == loginResponse.errorCode) {
					// 需要实名注册
					loginState.loginRet.fillFrom(loginResponse);
					// Only the code-exchange logins open the register page. The result is finished
					// later by RealNameCallback, so nothing is saved or notified here.
					if (6 == loginState.loginType
							|| 1 == loginState.loginType) {
						RealNameCallback callback = new RealNameCallback(this);
						YsdkLogger.info(LOG_TAG, "showRegisterPage");
						RealNameApi.getInstance().showRegisterPage(ePlatform.WX,
								loginState.loginRet.open_id, loginState.loginRet.accessToken, loginState.loginRet.unionId,
								callback);
						return;
					}
					YsdkLogger.info(LOG_TAG, "need register real name but not first login:" + loginState.loginType);
				} else {
					// 容错逻辑
					if ((9 == loginState.loginType || 10 == loginState.loginType)
							&& (100000 == loginResponse.errorCode
							|| 100101 == loginResponse.errorCode
							|| 100102 == loginResponse.errorCode
							|| -65 == loginResponse.errorCode)
							) {
						// For timer logins (types 9 and 10) with these error codes, the auto-login
						// task is stopped and the game is not told. For example, errorCode -65 on
						// type 9 ends here silently.
						TimerTask task = TimerTaskManager.getInstance().getTask("YSDKAutoLogin");
						if (task != null) {
							task.cancel();
						}
						return;
					} else {
						// Any other error builds a fresh failure with flag 100105. It is not
						// saved, so the stored record keeps its earlier tokens.
						WXUserLoginRet loginRet = new WXUserLoginRet();
						loginRet.ret = 1;
						loginRet.flag = 100105;
						loginRet.msg = loginResponse.errorMsg;
						loginRet.open_id = loginResponse.openId;

						reportLoginStat(loginState.loginType, loginRet, null,
								loginState.timestamp, true);
						notifyGameLogin(loginRet, loginState.loginType);
						return;
					}
				}
			}
			// Saving also replaces cachedLoginRet, so getLoginRecord reflects the new tokens right
			// away.
			saveLoginRetToDb(loginState.loginRet);
			reportLoginStat(loginState.loginType, loginState.loginRet, null,
					loginState.timestamp, true);
			notifyGameLogin(loginState.loginRet, loginState.loginType);
		}

		@Override
		public void onResponse(Object response) {
			onLoginResponse((LoginResponse) response);
		}
	}

	/**
	 * Carries what a login request needs for its callback: the record to fill, the start time for
	 * stats and the login type that picks events and the real-name branch.
	 */
	protected class LoginState {
		public long timestamp;
		public WXUserLoginRet loginRet = new WXUserLoginRet();
		public String code = "";
		public String token = "";
		public String extra = "";
		public int loginType = 0;
	}

	/**
	 * Finishes a login that waited on real-name registration. The field named loginState holds the
	 * LoginCallback, so the LoginState is reached through loginState.loginState.
	 */
	private class RealNameCallback implements RealNameListener {
		public LoginCallback loginState = null;

		public RealNameCallback(LoginCallback loginState) {
			this.loginState = loginState;
		}

		@Override
		public void onRegisterRealNameResult(BaseRet ret) {
			YsdkLogger.info(LOG_TAG, "OnRegisterRealNameNotify:" + ret.toString());

			// Success is saved and announced like a normal login, with ret and flag forced to 0
			// and a marker appended to the message.
			if (ret.ret == 0) {
				loginState.loginState.loginRet.ret = 0;
				loginState.loginState.loginRet.flag = 0;
				loginState.loginState.loginRet.msg = loginState.loginState.loginRet.msg + "OnRegisterRealNameNotify";
				saveLoginRetToDb(loginState.loginState.loginRet);
				reportLoginStat(loginState.loginState.loginType, loginState.loginState.loginRet, null,
						loginState.loginState.timestamp, true);
				notifyGameLogin(loginState.loginState.loginRet, loginState.loginState.loginType);
			} else {
				// A failed registration reports flag 3101 under the original login type and keeps
				// the open id. The filled record is not saved.
				WXUserLoginRet resendRet = new WXUserLoginRet();
				resendRet.ret = 1;
				resendRet.flag = 3101;
				resendRet.msg = "RegisterRealName failed," + ret.msg;
				resendRet.open_id = loginState.loginState.loginRet.open_id;

				reportLoginStat(loginState.loginState.loginType, resendRet, null,
						loginState.loginState.timestamp, true);
				notifyGameLogin(resendRet, loginState.loginState.loginType);
			}
		}
	}

	/**
	 * Holds what the relation callback needs: the open id for stats and the cache lookup, an
	 * optional listener and a start time.
	 */
	private class RelationQueryState {
		public long timestamp = 0;
		public String openId = "";
		public UserRelationListener listener = null;
	}

	/**
	 * Turns the profile query response into a UserRelationRet, using the local person cache for
	 * certain server errors, and sends it to the query's listener or to the game listener.
	 */
	private class RelationQueryCallback implements RequestCallback {
		public RelationQueryState queryState;

		public RelationQueryCallback(RelationQueryState queryState) {
			this.queryState = queryState;
		}

		@SuppressWarnings("StringConcatenationMissingWhitespace")
		public void onQueryUserInfoResult(RelationQueryResponse response) {

			YsdkLogger.info(LOG_TAG, response.toString());
			UserRelationRet relationRequestData = new UserRelationRet();
			relationRequestData.info_type = 1;
			relationRequestData.platform = 2;
			// A successful response with no person still counts as a failure, with flag 3201 and
			// stat ticket 4.
			if (response.code == 0) {
				WXPersonInfo wxPersonInfo = response.person;
				if (wxPersonInfo != null) {
					relationRequestData.ret = 0;
					relationRequestData.flag = 0;
					relationRequestData.msg = "wx query user info succ!";
					relationRequestData.persons.add(wxPersonInfo);

					reportUserInfoStat(0, relationRequestData.flag,
							relationRequestData.msg, queryState.openId, null,
							System.currentTimeMillis());
				} else {
					relationRequestData.ret = 1;
					relationRequestData.flag = 3201;
					relationRequestData.msg = response.toString();

					reportUserInfoStat(4, relationRequestData.flag,
							relationRequestData.msg, queryState.openId, null,
							System.currentTimeMillis());
				}
			} else {
				// For the same error codes that LoginCallback treats specially, the stored profile
				// for this open id is used. It counts as a success only if the stored profile has
				// a non-empty open id.
				if (100000 == response.errorCode
						|| 100101 == response.errorCode
						|| 100102 == response.errorCode
						|| -65 == response.errorCode) {
					// A cache hit reports ticket 1 and a cache miss reports ticket 2. Both go to
					// reportFailureEvent, because only ticket 0 is reported as a success.
					PersonInfo personInfo = WXLoginDb.getPersonInfo(queryState.openId);
					if (personInfo != null && !StringUtils.isEmpty(personInfo.openId)) {
						relationRequestData.ret = 0;
						relationRequestData.flag = 0;
						relationRequestData.msg = "wx query user info succ from local cache!";
						relationRequestData.persons.add(personInfo);

						reportUserInfoStat(1, relationRequestData.flag,
								relationRequestData.msg, queryState.openId, null,
								System.currentTimeMillis());
					} else {
						relationRequestData.ret = 1;
						relationRequestData.flag = 100105;
						relationRequestData.msg = "wx query user info from local cache failed!" + response.toString();
						reportUserInfoStat(2, relationRequestData.flag,
								relationRequestData.msg, queryState.openId, null,
								System.currentTimeMillis());
					}
				} else {
					relationRequestData.ret = 1;
					relationRequestData.flag = 100105;
					relationRequestData.msg = response.toString();

					reportUserInfoStat(4, relationRequestData.flag,
							relationRequestData.msg, queryState.openId, null,
							System.currentTimeMillis());
				}
			}

			// Exactly one receiver gets the result: the listener given to queryUserInfo, or else
			// the module's userListener.
			if (queryState.listener != null) {
				YsdkLogger.info("notify relation to :" + queryState.listener.toString());
				queryState.listener.OnRelationNotify(relationRequestData);
			} else {
				notifyGameRelation(relationRequestData);
			}
		}

		@Override
		public void onResponse(Object response) {
			onQueryUserInfoResult((RelationQueryResponse) response);
		}
	}

	/**
	 * Reports one login event. The event name is chosen from the ticket and extra fields go into
	 * the map, which is created when the caller passes none. The caller's map is filled in place.
	 */
	public void reportLoginStat(int ticket, WXUserLoginRet wxUserLoginRet,
								Map infoMap, long timestamp, boolean isBackStage) {
		String event_name = "YSDK_User_Login_FirstLogin_WX";

		// Tickets 2, 3 and 5 map to LocalLogin, 6 to 8 to LauncherLogin, 9 to 11 to TimerLogin and
		// 12 to FirstScanLogin. Ticket 1 and any other value keep the FirstLogin default.
		switch (ticket) {
			case 12: {
				event_name = STAT_EVENT_NAME_FRIST_SCAN_LOGIN;
				break;
			}
			case 2:
			case 3:
			case 5:
				event_name = "YSDK_User_Login_LocalLogin_WX";
				break;
			case 6:
			case 7:
			case 8:
				event_name = "YSDK_User_Login_LauncherLogin_WX";
				break;
			case 9:
			case 10:
			case 11:
				event_name = "YSDK_User_Login_TimerLogin_WX";
				break;
			default:
				break;
		}

		Map map;
		if (infoMap != null) {
			map = infoMap;
		} else {
			map = new HashMap();
		}

		// A failure while filling the map is printed and the event is still reported, with
		// whatever keys were added so far.
		try {
			map.put("ticket", "" + ticket);
			map.put("isFirst", String.valueOf(wxUserLoginRet.getUserType()));
			map.put("channel", FrameworkManager.getInstance().getChannel());
			map.put("regChannel", wxUserLoginRet.getRegChannel());
			map.put("offerid", FrameworkManager.getInstance().getOfferId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag, message and open id come from the result object, and 2 is passed as the
		// platform, as everywhere else in this class.
		StatReporter.reportEvent(event_name, wxUserLoginRet.flag,
				wxUserLoginRet.msg, 2, wxUserLoginRet.open_id, map, timestamp, isBackStage);
	}

	/**
	 * Reports one profile-query event, and marks it with the ticket in the map. Ticket 0 means
	 * success, and any other ticket means failure.
	 */
	@SuppressWarnings("StringConcatenationMissingWhitespace")
	private void reportUserInfoStat(int ticket, int flag,
									  String msg, String open_id, Map infoMap, long timestamp) {
		Map map;
		if (infoMap != null) {
			map = infoMap;
		} else {
			map = new HashMap();
		}

		map.put("ticket", "" + ticket);

		// The success call passes one extra argument, 100, that the failure call does not.
		if (ticket != 0) {
			StatReporter.reportFailureEvent("YSDK_User_UserInfo_WX",
					flag, msg, 2, open_id, map, timestamp, true);
		} else {
			StatReporter.reportSuccessEvent("YSDK_User_UserInfo_WX",
					flag, msg, 2, open_id, map, timestamp, true, 100);
		}
	}

	/**
	 * Sends a login result to the game. It first stamps the public login type from the internal
	 * one, then converts the result and calls OnLoginNotify. A null result becomes a 2004 failure.
	 */
	public void notifyGameLogin(WXUserLoginRet wxUserLoginRet, int loginType) {
		if (wxUserLoginRet == null) {
			wxUserLoginRet = new WXUserLoginRet();
			wxUserLoginRet.ret = 1;
			wxUserLoginRet.flag = 2004;
			wxUserLoginRet.msg = "notify game login ret is null";
		}

		// Types 1, 6, 7 and 8 give 0, types 2, 3 and 5 give 1, and types 9, 10 and 11 give 2. For
		// example, a failed local login (type 5) is sent with login type 1, and an unknown type
		// leaves it unchanged.
		switch (loginType) {
			case 6:
			case 7:
			case 8:
			case 1:
				wxUserLoginRet.setLoginType(0);
				break;
			case 5:
			case 2:
			case 3:
				wxUserLoginRet.setLoginType(1);
				break;
			case 9:
			case 10:
			case 11:
				wxUserLoginRet.setLoginType(2);
				break;
			default:
				break;
		}
		YsdkLogger.info(LOG_TAG, "notifyGameLogin:" + wxUserLoginRet.toString());
		// The conversion can start a token refresh when flag is 102002. Without a listener the
		// result is only logged, and no refresh is started.
		if (userListener != null) {
			UserLoginRet loginRet = WXLoginRetToUserLoginRet(wxUserLoginRet);
			userListener.OnLoginNotify(loginRet);
			YsdkLogger.info(LOG_TAG, "mWXUserListener.OnLoginNotify");
		} else {
			YsdkLogger.warn(LOG_TAG, "mWXUserListener not set");
		}
	}

	/**
	 * Sends a relation result to the module's userListener. A null result is replaced by a failure
	 * with flag -1 before delivery.
	 */
	private void notifyGameRelation(UserRelationRet userRelationRet) {
		if (userRelationRet == null) {
			userRelationRet = new UserRelationRet();
			userRelationRet.ret = 1;
			userRelationRet.flag = -1;
			userRelationRet.msg = "notify game relation ret is null";
		}

		YsdkLogger.info(LOG_TAG, "notifyGameRelation:" + userRelationRet.toString());
		if (userListener != null && userRelationRet != null) {
			userListener.OnRelationNotify(userRelationRet);
			YsdkLogger.info(LOG_TAG, "mWXUserListener.OnRelationNotify");
		} else {
			YsdkLogger.warn(LOG_TAG, "mWXUserListener not set");
		}
	}

	/**
	 * Makes a record the current login by updating the cache first, then persisting it. The next
	 * getWXUserLoginRet then works from this object without a database read.
	 */
	private void saveLoginRetToDb(WXUserLoginRet wxUserLoginRet) {
		YsdkLogger.info(LOG_TAG, "save WXUserLoginRet To DB");
		cachedLoginRet = wxUserLoginRet;
		WXLoginDb.saveLoginRet(wxUserLoginRet);
	}

	/**
	 * The QR scan screen is started from the activity the framework currently holds.
	 */
	private void launchQRCodeActivity() {
		YsdkLogger.info(LOG_TAG, "lauchQRCodeActivity ");

		QRActivity.startScan(FrameworkManager.getInstance().getActivity());
	}

	/**
	 * Refreshes the WX tokens by sending the stored record's tokens in a ticket request under the
	 * given login type. A second call within 60 seconds of the last accepted one is dropped
	 * without notifying anyone.
	 */
	private void refreshWXToken(int loginType, WXUserLoginRet localRecord) {
		YsdkLogger.info(LOG_TAG, "refreshWXToken");
		// For example, with lastRefreshTime 1000 and now 1059, the difference 59 is under 60, so
		// the call returns. The starting value 0 lets the first call through.
		if (System.currentTimeMillis() / 1000 - lastRefreshTime < 60) {
			YsdkLogger.info(LOG_TAG, "a refreshWXToken send less than one minute, this one is abandoned");
			return;
		}

		// The timestamp is taken before sending, so a request that fails later still blocks
		// refreshes for the next minute.
		lastRefreshTime = System.currentTimeMillis() / 1000;
		LoginState loginState = new LoginState();
		loginState.timestamp = System.currentTimeMillis();
		loginState.loginType = loginType;
		loginState.loginRet = localRecord;

		LoginCallback callback = new LoginCallback(loginState);
		// Refreshes pass 0 as the sixth argument, as launch token login does, while local and auto
		// logins pass 1. The answer is handled by LoginCallback like any other ticket login.
		LoginTicketRequest request = new LoginTicketRequest(
				loginState.loginType,
				localRecord.open_id, localRecord.accessToken,
				localRecord.refreshToken,
				localRecord.getRegChannel(), 0, callback);
		RequestManager.getInstance().sendRequest(request);
	}
}

/*
 * Runs guest login for platform 7. login() posts message 1 to a handler bound to a framework
 * looper, and that handler calls loginAsync on the looper's thread. loginAsync sends a
 * GuestLoginRequest built from the last saved record. The response callback builds a
 * GuestLoginRet, saves it to memory and the database only on success, then notifies userListener
 * and reports a stat event. Every reader of the record goes through the guestLoginRet field, which
 * is loaded lazily from GuestLoginDb and cleared by logout.
 */
package com.tencent.ysdk.module.user.impl.guest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.user.impl.UserModule2;
import com.tencent.ysdk.module.user.impl.guest.db.GuestLoginDb;
import com.tencent.ysdk.module.user.impl.guest.request.GuestLoginRequest;
import com.tencent.ysdk.module.user.impl.guest.request.GuestLoginResponse;

import java.util.HashMap;
import java.util.Map;

public class GuestUserModule extends BaseModule implements UserModule2
{
    public static final String LOG_TAG = "YSDK_USER_GUEST";
    public UserListener userListener;
    public Handler handler;
    /**
     * Last known login record kept in memory; null means it has not been loaded yet or logout
     * cleared it, so getGuestLoginRet reads the database again.
     */
    public GuestLoginRet guestLoginRet = null;

    public GuestUserModule ()
    {
        // 引用热修复的Fix类
    }

    @Override
    public void init ()
    {
        super.init();
        YsdkLogger.logWithTag( LOG_TAG, "GuestUserModule init start" );
        // The handler is bound to framework looper 0, so login work runs on that looper's thread;
        // init must run before login, because login posts to this handler.
        Looper myLooper = FrameworkManager.getInstance().getLooper( 0 );
        handler = new LoginHandler( myLooper );
        YsdkLogger.logWithTag( LOG_TAG, "GuestUserModule init end" );
    }

    @Override
    public void setUserListener ( UserListener listener )
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-setUserListener" );
        userListener = listener;
    }

    @Override
    public void queryUserInfo ( UserRelationListener listener )
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-queryUserInfo" );
        // No request is sent; every call delivers the same fixed result: ret 1, flag 3201,
        // platform 7, info_type 1.
        UserRelationRet ret = new UserRelationRet();
        ret.info_type = 1;
        ret.platform = 7;
        ret.ret = 1;
        ret.flag = 3201;
        // A listener passed in takes priority; otherwise the module-wide userListener receives the
        // result.
        if ( listener != null )
        {
            YsdkLogger.log( "notify relation to :" + listener.toString() );
            listener.OnRelationNotify( ret );
        }
        else
        {
            userListener.OnRelationNotify( ret );
        }
    }

    @Override
    public WakeupRet handleIntent ( Intent intent )
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-handleIntent" );
        return null;
    }

    @Override
    public void loginWithLocalRecord ( boolean isForceRefresh )
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-loginWithLocalRecord" );
    }

    @Override
    public boolean onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        return false;
    }

    @Override
    public void login ()
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-login" );
        // Only posts message 1 and returns at once; the result arrives later through
        // userListener.OnLoginNotify from the callback.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage( msg );
    }

    @Override
    public void logout ()
    {
        YsdkLogger.logWithTag( LOG_TAG, "Guest OK-logout" );
        // Clears the stored records and the cached record, so the next getGuestLoginRet goes back
        // to the database.
        int count = GuestLoginDb.deleteAllLoginRecords();
        guestLoginRet = null;
        YsdkLogger.log( "logoutAsync userNum:" + count );
    }

    @Override
    public void loginWithLaunchRecord ()
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-loginWithLaunchRecord" );
    }

    @Override
    public UserLoginRet getLoginRecord ()
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-getLoginRecord" );
        // Uses the cached record if present, otherwise the database record, then converts it with
        // the guest token attached.
        return toUserLoginRet( getGuestLoginRet() );
    }

    @Override
    public UserLoginRet newLoginRet ()
    {
        return new GuestLoginRet();
    }

    @Override
    public Object getPlatformId ()
    {
        // Same platform value that toUserLoginRet, queryUserInfo and the stat report use.
        return 7;
    }

    private void loginAsync ()
    {
        YsdkLogger.logWithTag( "YSDK_DOCTOR", "Guest OK-loginAsync" );
        // Whole seconds, e.g. 12345678 ms becomes 12345; the stat report carries this request
        // time.
        final long requestTime = System.currentTimeMillis() / 1000;

        final GuestLoginCallback callback = new GuestLoginCallback( requestTime );

        // The request reuses the open_id and registration channel of the last record, from memory
        // or the database.
        final UserLoginRet ret = getGuestLoginRet();
        final GuestLoginRequest request = new GuestLoginRequest( ret.open_id, ret.getRegChannel(),
                callback );
        // Queued with RequestManager; the answer comes back through the callback's onResponse.
        RequestManager.getInstance().addRequest( request );
    }

    private class GuestLoginCallback implements RequestCallback
    {
        /**
         * Holds the time the request was sent, so the stat report shows the request time rather
         * than the response time.
         */
        public long requestTime = 0l;

        public GuestLoginCallback ( long reqTime )
        {
            this.requestTime = reqTime;
        }

        public void onLoginResponse ( GuestLoginResponse rsp )
        {
            GuestLoginRet ret = null;
            if ( rsp.code == 0 ) // 仅有code == 0时才能返回正确的内容
            {
                // On success the record is saved to memory and the database before the listener is
                // notified, so getLoginRecord called from the listener already sees it.
                ret = new GuestLoginRet();
                ret.fillFrom( rsp );
                saveGuestLoginRet( ret );
            }
            else
            {
                // On failure nothing is saved and the previous record stays; the result carries
                // flag 100105 and the server's message.
                ret = new GuestLoginRet();
                ret.ret = 1;
                ret.flag = 100105;
                ret.msg = rsp.message;
            }
            notifyLoginResult( ret );
            // 无论调用成功与否，都上报游戏登录信息
            sendLoginStat( ret, requestTime );
        }

        @Override
        public void onResponse ( Object response )
        {
            // The response is cast to GuestLoginResponse; a response of any other type throws
            // ClassCastException here.
            GuestLoginResponse loginRsp = (GuestLoginResponse)response;
            onLoginResponse( loginRsp );
        }
    }

    private class LoginHandler extends Handler
    {
        public LoginHandler ( Looper looper )
        {
            super( looper );
        }

        @Override
        public void handleMessage ( Message msg )
        {
            // Only message 1 is handled; any other message is ignored.
            switch ( msg.what )
            {
                case 1:

                    YsdkLogger.logWithTag( LOG_TAG, "loginAsync" );
                    loginAsync();
                    break;
            }
        }
    }

    private void notifyLoginResult ( GuestLoginRet ret )
    {
        // A null result becomes a failure with flag 3000, so the listener always gets an object.
        if ( ret == null )
        {
            ret = new GuestLoginRet();
            ret.ret = 1;
            ret.flag = 3000;
            ret.msg = "notify game login ret is null";
        }
        // Login type 0 is set on every result, success or failure, before conversion.
        ret.setLoginType( 0 );
        // With no listener set, the result is dropped without a notification.
        if ( userListener != null && ret != null )
        {
            UserLoginRet rsp = toUserLoginRet( ret );
            userListener.OnLoginNotify( rsp );
        }
    }

    private void sendLoginStat ( GuestLoginRet ret, long requestTime )
    {
        YsdkLogger.log( "reportGuestLogin" );
        Map<String, String> map = new HashMap<String, String>();
        // If building the map throws, the map is left partly filled, but the event below is still
        // reported.
        try
        {
            map.put( "isFirst", String.valueOf( ret.getUserType() ) );
            map.put( "channel", FrameworkManager.getInstance().getChannel() );
            map.put( "regChannel", ret.getRegChannel() );
            map.put( "offerid", FrameworkManager.getInstance().getOfferId() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // The event uses the result's flag and message, so failed logins are reported with flag
        // 100105.
        StatReporter.reportEvent( "YSDK_User_Login_LocalLogin_GUEST", ret.flag, ret.msg,
                7, ret.open_id, map, requestTime, true );
    }

    /**
     * 把新的user ret信息记录更新
     */
    private boolean saveGuestLoginRet ( GuestLoginRet ret )
    {
        YsdkLogger.logWithTag( LOG_TAG, "save saveGuestLoginRetToDB To DB" );
        // The cache is updated whatever happens to the database write; the return value reflects
        // only the database write.
        guestLoginRet = ret;
        return GuestLoginDb.saveLoginRet( ret );
    }

    private GuestLoginRet readLastLoginRetFromDb ()
    {
        YsdkLogger.logWithTag( LOG_TAG, "read Last GuestUserLoginRet Form DB" );

        return GuestLoginDb.readLastLoginRet();
    }

    private UserLoginRet toUserLoginRet ( GuestLoginRet ret )
    {
        YsdkLogger.logWithTag( LOG_TAG, "GuestUserLoginRet2UserLoginRet" );
        // Built even when ret is null; in that case no token is added, otherwise one type 5 token
        // holds the access token.
        UserLoginRet ldi = new UserLoginRet( ret );
        ldi.platform = 7;

        if ( ret != null )
        {
            UserToken ut = new UserToken();
            ut.type = 5;
            ut.value = ret.accessToken;
            ldi.token.add( ut );
        }
        return ldi;
    }

    private GuestLoginRet getGuestLoginRet ()
    {
        YsdkLogger.logWithTag( LOG_TAG, "getGuestLoginRet" );

        // 优先返回内存中的guestLoginRet
        if ( guestLoginRet == null )
        {
            // If the database has no record, the cache stays null and the next call queries the
            // database again.
            guestLoginRet = readLastLoginRetFromDb();
        }
        return guestLoginRet;
    }
}

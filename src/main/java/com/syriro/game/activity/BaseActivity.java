/*
 * Forwards each activity lifecycle callback to YSDKApi and starts a guest login right after the
 * SDK's onCreate. Subclasses keep this wiring only if their overrides call super.
 */
package com.syriro.game.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.game.activity.callback.YsdkUserListener;
import com.bramevel.mpon.sdk.utils.MponLog;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserApi;

public class BaseActivity extends AppCompatActivity {

    /**
     * A listener holding this activity is registered before the guest login request, so the login
     * result has a receiver. Being final, the method cannot be overridden to change this order.
     */
    public final void login() {
        // 注册登录态监听器
        YSDKApi.setUserListener(new YsdkUserListener(this));
        UserApi.getInstance().login(ePlatform.Guest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MponLog.i( "BaseActivity  YSDK onCreate");
        // 初始化ysdk
        YSDKApi.onCreate(this);
        // 登陆
        login();
    }

    @Override
    public void onResume() {
        super.onResume();
        MponLog.d("YSDK :  onResume");
        YSDKApi.onResume(this);
    }

    @Override
    public void onPause() {
        // Here the SDK is told before the superclass handler runs, the reverse of the onResume
        // order.
        MponLog.d("YSDK :  onPause");
        YSDKApi.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        YSDKApi.onDestroy(this);
        super.onDestroy();
        MponLog.d("YSDK :  onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        YSDKApi.onStop(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YSDKApi.onRestart(this);
    }
}

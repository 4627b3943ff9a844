/*
 * Logs a developer account in and then lists that account's games. onCreate clears the login
 * result held by the DeveloperSession singleton and starts a login with the user name and password
 * from the Intent; the login callback gets this activity and the user name. onResume requests the
 * game list only while the session holds a login result. requestGameList sends that result's user
 * name and session key, and a callback bound to this activity receives the reply.
 */
package com.bramevel.mpon.sdk.ui.activity;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;
import app.net.request.ApiRepository;
import app.session.AppConfig;
import app.launcher.DeveloperSession;
import app.ui.developer.DeveloperGameListCallback;
import app.ui.developer.DeveloperLoginCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListReqBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginBean;
import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;
import com.bramevel.mpon.sdk.ui.adapter.DeveloperGameListAdapter;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 显示 开发者游戏列表页面
 */
public class DeveloperGameListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public DeveloperGameListAdapter adapter;

    public DeveloperGameListActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_developer_game_list);

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new DeveloperGameListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        MponLog.d("DeveloperGameListActivity onCreate");

        // Clearing first means a result left from an earlier login cannot make onResume request a
        // list before this login has answered.
        DeveloperSession.getInstance().setLoginResult(null);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new Intent delivered to a running instance is not passed to handleIntent, so it starts
        // no new login.
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录结果不为空时才请求游戏列表
        if (DeveloperSession.getInstance().getLoginResult() != null) {
            requestGameList();
        }
    }


    /**
     * Missing extras reach DeveloperLoginBean as null, because nothing here checks them.
     */
    public final void handleIntent(Intent intent) {
        String userName = intent.getStringExtra(AppConfig.EXTRA_USER_NAME);
        String password = intent.getStringExtra(AppConfig.EXTRA_PASSWORD);
        ApiRepository.getInstance()
                .developerLogin(new DeveloperLoginBean(userName, password), new DeveloperLoginCallback(this, userName));
    }

    /**
     * 请求获取cp账号游戏列表
     */
    public final void requestGameList() {
        // Callers must first make sure a login result is set, as onResume does; with no result,
        // reading userName throws a NullPointerException.
        DeveloperLoginResBean loginResult = DeveloperSession.getInstance().getLoginResult();
        ApiRepository.getInstance().getDeveloperGameList(new DeveloperGameListReqBean(loginResult.userName, loginResult.sessionKey),
                new DeveloperGameListCallback(this));
    }
}

/*
 * Entry screen for shared content that only logs what arrived. It records the data string and
 * EXTRA_TEXT, and, when a Uri is present, its parts and the name and game_id parameters. Both a
 * fresh launch and onNewIntent go through handleIntent, so every delivered Intent is logged.
 */
package com.bramevel.mpon.sdk.ui.activity;

import app.res.LayoutIds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 游戏分享入口
 */
public class GameShareActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_share);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A null Intent closes the screen instead of being logged.
        if (intent == null) {
            finish();
            return;
        }
        String data = intent.getDataString();
        String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
        MponLog.d("分享内容data：" + data);
        MponLog.d("分享内容：" + extraText);
        Uri uri = intent.getData();
        if (uri != null) {
            MponLog.d("Uri : " + uri.toString());
            MponLog.d("scheme : " + uri.getScheme());
            MponLog.d("host  : " + uri.getHost());
            // getPort returns -1 when the Uri carries no port.
            MponLog.d("port  : " + uri.getPort());
            MponLog.d("path  : " + uri.getPath());
            MponLog.d("query  : " + uri.getQuery());
            MponLog.d("name  : " + uri.getQueryParameter("name"));
            MponLog.d("game_id  : " + uri.getQueryParameter("game_id"));
        } else {
            MponLog.d("分享Uri null");
        }
    }
}

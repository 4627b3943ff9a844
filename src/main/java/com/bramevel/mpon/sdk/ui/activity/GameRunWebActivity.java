/*
 * Game container screen whose behaviour lives in GameRunWebBaseActivity; this class adds result
 * logging and a launcher. start passes the GameInfo under "game_info" and the menu flag under
 * "menu_visible". It then launches the screen and posts message 3 with the same GameInfo to
 * MessageCenter.
 */
package com.bramevel.mpon.sdk.ui.activity;

import app.message.MessageCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.ui.activity.base.GameRunWebBaseActivity;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 游戏容器界面
 */
public class GameRunWebActivity extends GameRunWebBaseActivity {

    public GameRunWebActivity() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MponLog.i("Game run web activity  requestCode : " + requestCode + "  resultCode : " + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(@Nullable Context context, GameInfo info, boolean menuVisible) {
        // A null context returns quietly, with no launch and no message posted.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameRunWebActivity.class);
        // A null info is left out of the Intent but is still posted to the message center.
        if (info != null) {
            intent.putExtra("game_info", info);
        }
        intent.putExtra("menu_visible", menuVisible);
        context.startActivity(intent);
        MessageCenter.getInstance().postMessage(3, info);
    }
}

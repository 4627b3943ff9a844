/*
 * Adds one helper to AppCompatActivity: reportEvent sends an event code with the current game's id
 * and version number through ApiRepository, and sends nothing while the session reports no active
 * game.
 */
package com.bramevel.mpon.sdk.ui.activity.base;

import app.launcher.DeveloperSession;
import app.net.request.ApiRepository;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    // 上报当前游戏的事件
    public void reportEvent(int event){
        if (DeveloperSession.getInstance().isGameActive()) {
            ApiRepository.getInstance().reportEvent(event, DeveloperSession.getInstance().getCurrentGame().gameId, DeveloperSession.getInstance().getCurrentGame().versionDetail.versionNum);
        }
    }
}

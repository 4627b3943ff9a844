/*
 * Hosts the game lobby as a GameFragment placed in the activity's content view, passing the
 * Intent's extras on as the fragment's arguments. start and startWithArgs launch the lobby, and
 * startWithArgs also accepts a ready Intent and an extra bundle. Leaving the lobby takes two back
 * presses within two seconds.
 */
package com.bramevel.mpon.sdk.ui.activity;

import app.res.LayoutIds;
import app.res.StringIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevel.mpon.sdk.ui.fragment.GameFragment;
import com.bramevel.mpon.sdk.utils.MponLog;

/**
 * 定义游戏大厅
 */
public class GameLobbyActivity extends AppCompatActivity {

    public long lastBackPressTime = 0;
    public GameFragment fragment;

    public static void start(Activity context) {
        startWithArgs(context, null, null);
    }

    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last, only records the time and shows
        // a toast; a press within 2000 ms falls through and closes the activity. For example,
        // presses at 10,000 and 11,500 ms exit, while presses at 10,000 and 12,500 ms show the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, StringIds.exitGameLobby, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_game_lobby);
        Bundle bundle = getIntent().getExtras();

        // After a restore the fragment manager already holds the lobby's fragment.
        fragment = (GameFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new GameFragment();
            // With no extras the bundle is null, and the fragment gets no arguments.
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
        MponLog.d("GameLobbyActivity  onCreate :" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MponLog.d("GameLobbyActivity  onDestroy :" + this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public static void startWithArgs(Activity context, Intent intent, Bundle bundle) {
        if (context == null) {
            throw new NullPointerException("context canno't be null");
        }
        // A caller's Intent is used as given, with its own target, and the bundle's extras are
        // added on top.
        if (intent == null) {
            intent = new Intent(context, GameLobbyActivity.class);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}

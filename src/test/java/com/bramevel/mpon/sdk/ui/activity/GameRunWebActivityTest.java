/*
 * Tests the web screen that runs a game: setUp registers an SDK message callback that records each
 * message type, and Sdk.gameScreen opens the screen for a GameBean. The first test checks the
 * loaded URL, the menu, the recent-play record, the onShow script, report 2002 and message 3. It
 * then checks that two back presses finish the screen and that the current game is cleared once
 * message 0 arrives. The second test checks the more button's dialog and the close button's
 * reports.
 */
package com.bramevel.mpon.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.launcher.DeveloperSession;
import app.launcher.db.GameRecordDao;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GameRunWebActivityTest {
    /**
     * Message types in arrival order; JUnit makes a fresh instance per test, so each test starts
     * with it empty.
     */
    private final List<Integer> messages = new ArrayList<>();

    @Before
    public void setUp() {
        Sdk.init();
        MponSdk.getInstance().addMessageCallback((type, obj) -> messages.add(type));
    }

    @Test
    public void runLoadsThePageRecordsTheGameAndBackTwiceLeaves() {
        GameBean game = Sdk.currentGame("1001", "1.0.0");
        int before = Sdk.reports().size();
        GameRunWebActivity activity = Sdk.gameScreen(game);

        // The game's folder under /games, opened at its index.html.
        assertEquals("file:/games/1001/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
        assertTrue(GameRecordDao.getInstance().existsRecord("tb_recently", game));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("\"onShow\""));
        Sdk.awaitReports(before, 2002);
        assertTrue(messages.contains(3));

        // The first back press leaves the screen open; only the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Waits for message 0 before checking that the current game is cleared.
        Sdk.runUntil(() -> messages.contains(0));
        assertEquals(null, DeveloperSession.getInstance().getCurrentGame());
    }

    @Test
    public void closeReportsAndLeavesAndMoreOpensTheBottomDialog() {
        Sdk.currentGame("1002", "1.2.0");
        int before = Sdk.reports().size();
        GameRunWebActivity activity = Sdk.gameScreen(DeveloperSession.getInstance().getCurrentGame());

        // The run lets the bottom dialog's fragment be added before isAdded is checked.
        activity.findViewById(R.id.btn_more).performClick();
        Sdk.run(100);
        assertTrue(activity.bottomDialog.isAdded());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        Sdk.runUntil(() -> messages.contains(0));
        // Close finishes the screen and sends reports 2012 and 2011.
        Sdk.awaitReports(before, 2012, 2011);
    }
}

/*
 * Tests the bottom menu of a game screen, opened with the btn_more button and read through the
 * screen's bottomDialog field. Collecting toggles the tb_collect record and the button label. The
 * menu comes back after the screen is recreated. Clearing the cache, sharing and cancelling each
 * take effect and send reports. setUp records how many reports already exist, so the waits match
 * only reports this test sends.
 */
package com.bramevel.mpon.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.launcher.cache.FileCacheManager;
import app.launcher.db.GameRecordDao;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogFragmentTest {
    private GameRunWebActivity screen;
    private GameBean game;
    private int before;

    @Before
    public void setUp() {
        Sdk.init();
        // Game 1004, version 1.0.3, is the current game for every test and the one collected.
        game = Sdk.currentGame("1004", "1.0.3");
        screen = Sdk.gameScreen(game);
        before = Sdk.reports().size();
    }

    private BottomDialogFragment open() {
        // The menu appears asynchronously, so 100 ms pass before the field is read.
        screen.findViewById(R.id.btn_more).performClick();
        Sdk.run(100);
        return screen.bottomDialog;
    }

    private void click(BottomDialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        Sdk.run(100);
    }

    @Test
    public void collectThenUncollectTogglesTheRecordAndReports() {
        BottomDialogFragment dialog = open();
        assertEquals("收藏", ((TextView) dialog.getView().findViewById(R.id.btn_collect)).getText().toString());
        click(dialog, R.id.btn_collect);
        assertTrue(GameRecordDao.getInstance().existsRecord("tb_collect", game));
        // Collecting writes the record and dismisses the menu, so the menu has to be opened again.
        assertFalse(dialog.isAdded());

        dialog = open();
        // After collecting, the same button shows the uncollect text and removes the record when
        // clicked.
        assertEquals("取消收藏", ((TextView) dialog.getView().findViewById(R.id.btn_collect)).getText().toString());
        click(dialog, R.id.btn_collect);
        assertFalse(GameRecordDao.getInstance().existsRecord("tb_collect", game));
        Sdk.awaitReports(before, 2014, 2015);
    }

    @Test
    public void theDialogComesBackWithItsGameWhenTheScreenIsMadeAgain() {
        // A second screen built from the same intent, so the menu under test belongs to it and not
        // to setUp's screen.
        ActivityController<GameRunWebActivity> controller =
                Robolectric.buildActivity(GameRunWebActivity.class, screen.getIntent()).setup();
        controller.get().findViewById(R.id.btn_more).performClick();
        Sdk.run(100);
        // Recreation destroys and rebuilds the activity; the fragment manager brings the menu back
        // under its tag.
        controller.recreate();
        Sdk.run(100);
        BottomDialogFragment restored = (BottomDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("BottomDialogFragment");
        // The restored menu still has its game and shows the not-yet-collected label.
        assertEquals("收藏", ((TextView) restored.getView().findViewById(R.id.btn_collect)).getText().toString());
    }

    @Test
    public void clearCacheShareAndCancel() throws IOException {
        File cached = new File(FileCacheManager.getZipDownloadDir(), "old.zip");
        // A zip placed in the download folder must be gone after btn_clear.
        assertTrue(cached.createNewFile());
        click(open(), R.id.btn_clear);
        assertFalse(cached.exists());

        click(open(), R.id.btn_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing opens a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        BottomDialogFragment dialog = open();
        click(dialog, R.id.btn_cancel);
        assertFalse(dialog.isAdded());
        // Reports 2016 and 2013 must follow these menu actions.
        Sdk.awaitReports(before, 2016, 2013);
    }
}

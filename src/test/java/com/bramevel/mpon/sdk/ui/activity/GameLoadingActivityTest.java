/*
 * Tests the loading screen that turns a game detail into a running game. detail() fetches a
 * GameBean through ApiRepository. load() starts the loading screen from a throwaway host, builds
 * it from the started intent, waits until it finishes and returns the intent it started. The tests
 * cover download, extraction and the launch URL; reuse of a cached archive while the server is
 * down, and a new fetch when the cached file is corrupted. They also check that destroying the
 * screen early starts nothing, and that a missing archive shows the failure text and sends a
 * report on close.
 */
package com.bramevel.mpon.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.launcher.DeveloperSession;
import app.launcher.cache.FileCacheManager;
import app.net.request.ApiRepository;

import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GameLoadingActivityTest {

    @Before
    public void setUp() {
        Sdk.init();
    }

    /**
     * loadGame answers asynchronously and a lambda can only write into an effectively final
     * holder, so the result goes into a one-element array and the helper waits until it is filled.
     */
    private static GameBean detail(String id) {
        GameBean[] bean = new GameBean[1];
        ApiRepository.getInstance().loadGame(id, -1, result -> bean[0] = result);
        Sdk.runUntil(() -> bean[0] != null);
        return bean[0];
    }

    /** Loads the game on its loading screen and returns the intent that runs it. */
    private static Intent load(GameBean game) {
        GameLoadingActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), game);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameLoadingActivity screen = Robolectric.buildActivity(GameLoadingActivity.class, intent).setup().get();
        // Checked before waiting, so every load also proves the screen shows the game's name.
        assertEquals(game.gameName, screen.titleText.getText().toString());
        Sdk.runUntil(screen::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void downloadsExtractsCopiesMponJsAndRunsTheGame() {
        GameBean game = detail("1001");
        // awaitReports gets this count so it can tell the reports from this load, here code 2001,
        // apart from earlier ones.
        int before = Sdk.reports().size();
        Intent run = load(game);

        assertEquals(GameRunWebActivity.class.getName(), run.getComponent().getClassName());
        GameInfo info = (GameInfo) run.getSerializableExtra("game_info");
        // The archive is extracted into a folder named by game id under the unzip directory and
        // launched from its index.html as a file: URL. mpon.js is copied next to it, and the zip
        // stays in the download directory as id_version.zip, e.g. 1001_1.0.0.zip.
        File root = new File(FileCacheManager.getUnzipDir(), "1001");
        assertEquals("file:" + new File(root, "index.html").getPath(), info.launchUrl);
        assertTrue(new File(root, "mpon.js").isFile());
        assertTrue(new File(FileCacheManager.getZipDownloadDir(), "1001_1.0.0.zip").isFile());
        assertEquals("1001", DeveloperSession.getInstance().getCurrentGame().gameId);
        Sdk.awaitReports(before, 2001);
    }

    @Test
    public void aCachedArchiveWithTheRightMd5IsUsedWithoutTheServerAndABadOneIsFetchedAgain() throws IOException {
        GameBean game = detail("1002");
        // The first load fills the cache; with the server down, the second load can only succeed
        // from the cached 1002_1.2.0.zip, so its success shows the cached MD5 matched.
        load(game);
        Sdk.serverDown(true);
        try {
            Intent run = load(game);
            assertEquals(GameRunWebActivity.class.getName(), run.getComponent().getClassName());
        } finally {
            // Restored in finally so a failed assertion doesn't leave the server down for the rest
            // of the test.
            Sdk.serverDown(false);
        }

        File cached = new File(FileCacheManager.getZipDownloadDir(), "1002_1.2.0.zip");
        // Overwrites the cached zip with 15 bytes that do not match the archive; the next load has
        // to fetch it again, so afterwards the file is longer than 15 bytes.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write("not the archive".getBytes());
        }
        Intent run = load(game);
        assertEquals(GameRunWebActivity.class.getName(), run.getComponent().getClassName());
        assertTrue(cached.length() > "not the archive".length());
    }

    @Test
    public void aLoadingScreenThatIsDestroyedStopsItsLoad() {
        GameBean game = detail("1003");
        GameLoadingActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), game);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // create() then destroy() without resume; if nothing is started after Sdk.run(1500),
        // destruction stopped the pending load.
        Robolectric.buildActivity(GameLoadingActivity.class, intent).create().destroy();
        Sdk.run(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anArchiveTheServerLacksShowsTheFailureAndCloseLeaves() {
        GameBean game = detail("1006");
        GameLoadingActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), game);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameLoadingActivity screen = Robolectric.buildActivity(GameLoadingActivity.class, intent).setup().get();
        // The percent text shows the download failure string in place of a progress value.
        Sdk.runUntil(() -> "下载失败".equals(screen.percentText.getText().toString()));

        // Counted before the close click; closing finishes the screen at once and a report with
        // code 2011 follows.
        int before = Sdk.reports().size();
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        Sdk.awaitReports(before, 2011);
    }
}

/*
 * Tests the app's start screen. Launching MainActivity has to initialise the SDK, extract the
 * bundled Tower archive under files/unzip and start the game web screen with that index.html as
 * launch URL. It must also store a session key, send report 1000 and log a successful sign-in
 * notification. The second test plants a 200 MiB archive so extraction is still running when back
 * is pressed, then checks that neither index.html nor the game screen appears.
 */
package com.syriro.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.image.PrefStore;

import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.ui.activity.GameRunWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Only the server is set up, leaving initialisation of the SDK to MainActivity;
        // ShadowLog.stream sends log lines to System.out.
        Sdk.server();
        ShadowLog.stream = System.out;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startInitialisesSdkSignsInAndRunsTheExtractedGame() {
        int reportsBefore = Sdk.reports().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waits for MainActivity to finish; the next started intent is then the game screen.
        Sdk.runUntil(activity::isFinishing);
        Intent run = nextStarted();
        assertEquals(GameRunWebActivity.class.getName(), run.getComponent().getClassName());
        GameInfo game = (GameInfo) run.getSerializableExtra("game_info");
        File index = new File(activity.getFilesDir(), "unzip/Tower/index.html");
        assertEquals("file:" + index.getPath(), game.launchUrl);
        assertTrue(index.isFile());

        // The session key and the report arrive separately from the game start, so each is waited
        // for.
        Sdk.runUntil(() -> PrefStore.getString("session_key") != null);
        Sdk.awaitReports(reportsBefore, 1000);
        // The sign-in log must show both ret=0 and platform=7.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("YSDK OnLoginNotify")
                && log.msg.contains("ret=0") && log.msg.contains("platform=7")));
    }

    @Test
    public void backDuringExtractionCancelsIt() throws IOException {
        // A large bundled archive in place, so that extraction is still going when back is pressed.
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zipdownload/Tower.zip");
        zip.getParentFile().mkdirs();
        // 200 blocks of 1 << 20 = 1,048,576 zero bytes give 200 MiB before index.html, the last
        // entry, so index.html can only exist once extraction got through all of data.bin.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Tower/"));
            out.putNextEntry(new ZipEntry("Tower/data.bin"));
            byte[] block = new byte[1 << 20];
            for (int i = 0; i < 200; i++) {
                out.write(block);
            }
            out.putNextEntry(new ZipEntry("Tower/index.html"));
            out.write("<html></html>".getBytes());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Back right after setup finishes the activity at once; the run of 3000 then gives an
        // extraction that was not cancelled time to finish.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Sdk.run(3000);
        assertFalse(new File(activity.getFilesDir(), "unzip/Tower/index.html").exists());
        Intent next = nextStarted();
        // Either no started activity or some other activity passes; only the game screen fails.
        assertTrue(next == null || !GameRunWebActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}

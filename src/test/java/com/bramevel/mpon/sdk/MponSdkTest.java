/*
 * Exercises the MponSdk singleton from a host app's side. It covers game loads through its
 * GameLoad and a GameResourceLoader, the launch and played game lists, the permission check,
 * message callbacks and the share deep link. Loads and list fetches answer asynchronously, so each
 * step advances Robolectric's scheduler until its callback has fired. load() turns each outcome
 * into a short string, so a whole callback sequence can be compared with one assertEquals.
 */
package com.bramevel.mpon.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.gameload.GameResourceLoader;
import app.gameload.Loader;
import app.launcher.db.GameRecordDao;

import com.bramevel.mpon.sdk.interfaces.GameLoad;
import com.bramevel.mpon.sdk.interfaces.LoadCallback;
import com.bramevel.mpon.sdk.interfaces.MessageCallback;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.bramevel.mpon.sdk.model.PlayedGameListInfo;
import com.bramevel.mpon.sdk.network.bean.Version;
import com.bramevel.mpon.sdk.ui.activity.GameShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class MponSdkTest {

    @Before
    public void setUp() {
        Sdk.init();
    }

    /**
     * What a load told its host: "start", "progress p type", "finish url" or "error code"; a load
     * cancelled at once tells "cancelled" after the quiet that follows, and is then started again.
     */
    private static List<String> load(GameInfo game, boolean cancel) {
        List<String> events = new ArrayList<>();
        // The SDK's loader is given this game and a fresh callback on every call.
        GameLoad load = MponSdk.getInstance().getGameLoad();
        load.setGameInfo(game);
        load.setLoadCallback(new LoadCallback<GameInfo>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int progress, int index) {
                events.add("progress " + progress + " " + index);
            }

            @Override
            public void onFinish(GameInfo result) {
                events.add("finish " + result.launchUrl);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add("error " + errorCode);
            }
        });
        load.startLoad();
        if (cancel) {
            // cancerLoad follows startLoad at once; the 1500 ms wait lets any late callback arrive
            // before the marker is added.
            load.cancerLoad();
            Sdk.run(1500);
            events.add("cancelled");
            // Starting again on the same loader after a cancel must still run to an end.
            load.startLoad();
        }
        // Runs until a finish or error event arrives, so the list also holds every start and
        // progress event sent before it.
        Sdk.runUntil(() -> events.stream().anyMatch(e -> e.startsWith("finish") || e.startsWith("error")));
        return events;
    }

    /**
     * Builds the expected last event for a game unzipped under the app's files dir; root "1003"
     * gives finish file:<filesDir>/unzip/1003/index.html.
     */
    private static String unzipped(String root) {
        return "finish file:" + new File(RuntimeEnvironment.getApplication().getFilesDir(), "unzip/" + root + "/index.html").getPath();
    }

    @Test
    public void onlineAndNativeLoadsFinishWithTheirLaunchUrl() {
        List<String> online = load(new GameInfo("1003", 1), false);
        // The online download reports progress 100 with index 0 before finishing.
        assertTrue(online.contains("progress 100 0"));
        assertEquals(unzipped("1003"), online.get(online.size() - 1));

        GameInfo bundled = new GameInfo("tower", 1);
        // With nativeLoad set and a zip name, only start and finish are sent. The folder name
        // drops the .zip, so Tower.zip ends in unzip/Tower.
        bundled.nativeLoad = true;
        bundled.gameName = "Tower.zip";
        List<String> local = load(bundled, false);
        assertEquals(List.of("start", unzipped("Tower")), local);
    }

    @Test
    public void loadErrorsAndCancel() {
        // A GameInfo with no id fails with error 1 before any start event. The unknown game 9999
        // fails with error 0, also with no other event.
        assertEquals(List.of("error 1"), load(new GameInfo(), false));
        assertEquals(List.of("error 0"), load(new GameInfo("9999", 1), false));
        // Game 1006 may send other events first, but its last one is error 0.
        List<String> lost = load(new GameInfo("1006", 1), false);
        assertEquals("error 0", last(lost));
        List<String> restarted = load(new GameInfo("1004", 1), true);
        // "cancelled" comes first, so neither the cancelled start nor the cancel itself reached
        // the callback.
        assertEquals("cancelled", restarted.get(0));
        assertEquals(unzipped("1004"), last(restarted));
        // The failed load heard nothing of the later download.
        assertEquals("error 0", last(lost));

        // A download that the client rejects ends the load too.
        GameResourceLoader rejected = new GameResourceLoader();
        Version relative = new Version();
        // versionFile has no scheme or host; with it, the loader reports status 0 through onError.
        relative.versionFile = "games/1001.zip";
        rejected.setVersion(relative);
        List<String> events = new ArrayList<>();
        // Only errors matter here, so the other listener methods are left empty.
        rejected.setListener(new Loader.LoadListener() {
            @Override
            public void onStart(Loader loader) {
            }

            @Override
            public void onProgress(Loader loader, int status, int progress) {
            }

            @Override
            public void onError(Loader loader, int status, String error) {
                events.add("error " + status);
            }

            @Override
            public void onFinish(Loader loader, String launchUrl) {
            }
        });
        rejected.start();
        Sdk.runUntil(() -> events.contains("error 0"));
    }

    private static String last(List<String> events) {
        return events.get(events.size() - 1);
    }

    @Test
    public void launchAndPlayedGamesPermissionsAndMessages() {
        // One-element arrays hold the callback results because lambdas can only capture
        // effectively final locals.
        List<GameInfo>[] launch = new List[1];
        MponSdk.getInstance().fetchLaunchGameInfoList(games -> launch[0] = games);
        Sdk.runUntil(() -> launch[0] != null);
        assertEquals("1001", launch[0].get(0).gameId);
        assertEquals("Block Party", launch[0].get(1).gameName);

        // A record upserted into tb_recently shows up first in the played list.
        GameRecordDao.getInstance().upsertRecord("tb_recently", Sdk.currentGame("1007", "3.1.0"));
        PlayedGameListInfo[] played = new PlayedGameListInfo[1];
        MponSdk.getInstance().fetchPlayedGameList(list -> played[0] = list);
        Sdk.runUntil(() -> played[0] != null);
        assertEquals("1007", played[0].playedGameList.get(0).gameId);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the permissions, requestPermission returns false and asks the host for them with
        // request code 7.
        assertFalse(MponSdk.getInstance().requestPermission(host, 7));
        assertEquals(7, shadowOf(host).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        // Once all six permissions are granted, the same call returns true.
        assertTrue(MponSdk.getInstance().requestPermission(host, 7));

        // One callback leaves in its own call; the other hears both messages.
        List<Integer> messages = new ArrayList<>();
        // Adds the positive type, then removes itself while the message is still being delivered.
        MessageCallback once = new MessageCallback() {
            @Override
            public void onMessage(int type, Object msg) {
                messages.add(type);
                MponSdk.getInstance().removeMessageCallback(this);
            }
        };
        // Records the type negated, so the two callbacks' entries can be told apart.
        MessageCallback every = (type, msg) -> messages.add(-type);
        MponSdk.getInstance().addMessageCallback(once);
        MponSdk.getInstance().addMessageCallback(every);
        // Each runGame posts message 3. The first reaches once and then every, and the second
        // reaches only every, giving [3, -3, -3]. Removing once during delivery therefore does not
        // skip every.
        MponSdk.getInstance().runGame(host, launch[0].get(0), false);
        Sdk.run(100);
        MponSdk.getInstance().runGame(host, launch[0].get(0), false);
        Sdk.run(100);
        // every is removed so the singleton stops writing into this test's list afterwards.
        MponSdk.getInstance().removeMessageCallback(every);
        assertEquals(List.of(3, -3, -3), messages);
    }

    @Test
    public void theShareLinkOpensTheShareScreen() {
        // As a browsable link, the scheme and share host must resolve to GameShareActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mponsdktower01://share?game_id=1001&name=Star"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GameShareActivity.class.getName(), target.activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        // The share screen opened with the link's game_id stays open rather than finishing.
        assertFalse(Robolectric.buildActivity(GameShareActivity.class, link).setup().get().isFinishing());
    }
}

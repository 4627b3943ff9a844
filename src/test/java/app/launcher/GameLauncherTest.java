/*
 * Checks how GameLauncher.launch opens a game. A GameBean with an Android package name leads
 * either to that app's jumpUrl or to its store page. An H5 game's detail is fetched and opened in
 * GameLoadingActivity. Started activities are read from Robolectric's record of the application's
 * intents. The H5 path is asynchronous, so it is waited on before anything is read.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.res.StringIds;
import app.session.AppConfig;

import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.ui.activity.GameLoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {

    @Before
    public void setUp() {
        Sdk.init();
    }

    private static Intent started() {
        // Removes and returns the oldest intent not yet read, so each call sees the next launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nativeAppJumpsWhenInstalledElseOpensTheStore() {
        GameBean app = new GameBean();
        app.androidPackName = "com.example.native";
        app.jumpUrl = "nativegame://open";
        GameLauncher.launch(RuntimeEnvironment.getApplication(), app);
        assertEquals("market://details?id=com.example.native", started().getDataString());

        PackageInfo info = new PackageInfo();
        info.packageName = app.androidPackName;
        // Registering the package with the shadow package manager makes the second launch use
        // jumpUrl instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        GameLauncher.launch(RuntimeEnvironment.getApplication(), app);
        assertEquals("nativegame://open", started().getDataString());
    }

    @Test
    public void h5GameOpensItsLoadingScreenWithTheServersDetailOrToastsWhenThereIsNone() {
        GameBean game = new GameBean();
        game.gameId = "1005";
        game.columnId = 2;
        GameLauncher.launch(Robolectric.buildActivity(Activity.class).setup().get(), game);
        // peek leaves the intent in place for started() to take once the asynchronous lookup has
        // started something.
        Sdk.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent loading = started();
        assertEquals(GameLoadingActivity.class.getName(), loading.getComponent().getClassName());
        GameBean detail = (GameBean) loading.getSerializableExtra(AppConfig.EXTRA_GAME_BEAN);
        // The intent carries the fetched GameBean, whose version detail for game 1005 is 0.9.0.
        assertEquals("0.9.0", detail.versionDetail.versionNum);

        game.gameId = "9999";
        GameLauncher.launch(Robolectric.buildActivity(Activity.class).setup().get(), game);
        // Game 9999 has no version, so no screen starts and the launcher shows the
        // severNoThisVersionGame toast instead.
        Sdk.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.severNoThisVersionGame), ShadowToast.getTextOfLatestToast());
    }
}

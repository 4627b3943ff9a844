/*
 * Drives the developer lobby end to end under Robolectric: each test asks the SDK to open the
 * lobby from a plain host activity, takes the started intent from the application shadow and
 * builds the lobby from it, so the lobby sees exactly the extras the SDK put there. The tests wait
 * on the adapter or the log, read rows through the layout manager and click row buttons. They
 * check which version buttons each row shows, that a test-version click starts a loading screen
 * whose finish starts the game, and that a version without a file or a wrong password starts
 * nothing.
 */
package com.bramevel.mpon.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.launcher.DeveloperSession;
import app.res.StringIds;
import app.session.AppConfig;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.model.GameInfo;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class DeveloperGameListActivityTest {
    /**
     * Plain activity handed to the SDK as the context that starts the lobby; setUp builds it after
     * Sdk.init.
     */
    private Activity host;

    @Before
    public void setUp() {
        Sdk.init();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * getNextStartedActivity pops the intent off the shadow's queue, so a later call in the same
     * test sees only activities started after this lobby.
     */
    private DeveloperGameListActivity open(String id, String token) {
        MponSdk.getInstance().intoDeveloperGameLobby(host, id, token);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DeveloperGameListActivity.class, intent).setup().get();
    }

    /**
     * findViewByPosition returns null for a position the layout manager has not laid out, which is
     * why the tests run on after the item count is reached.
     */
    private static View row(DeveloperGameListActivity lobby, int position) {
        return lobby.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void developerSeesTheirGamesWithAButtonForEachVersionThatRunsIt() {
        DeveloperGameListActivity lobby = open("dev01", "dev01-pass");
        // dev01 has three games on the test server; the extra run lets the list attach its rows
        // before row() looks them up.
        Sdk.runUntil(() -> lobby.adapter.getItemCount() == 3);
        Sdk.run(100);

        // The buttons depend on each version's state: row 0 shows online and test and hides review
        // and roll-back, row 1 shows a review status and a refuse button, and row 2 shows
        // roll-back.
        View rocket = row(lobby, 0);
        assertEquals("Rocket Test", ((TextView) rocket.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, visibility(rocket, R.id.bt_online_version));
        assertEquals(View.VISIBLE, visibility(rocket, R.id.bt_test_version));
        assertEquals(View.GONE, visibility(rocket, R.id.bt_check_version));
        assertEquals(View.GONE, visibility(rocket, R.id.bt_roll_version));
        View maze = row(lobby, 1);
        assertEquals("审核中", ((TextView) maze.findViewById(R.id.tv_check_status)).getText().toString());
        assertEquals(View.VISIBLE, visibility(maze, R.id.bt_refuse_version));
        assertEquals(View.VISIBLE, visibility(row(lobby, 2), R.id.bt_roll_version));

        // The test-version click starts the loading screen with version type test_version; that
        // screen shows the test version string, and once it finishes the started intent carries
        // GameInfo for game 2001, which the developer session also holds as the selected game.
        rocket.findViewById(R.id.bt_test_version).performClick();
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("test_version", loading.getStringExtra(AppConfig.EXTRA_VERSION_TYPE));
        GameLoadingActivity screen = Robolectric.buildActivity(GameLoadingActivity.class, loading).setup().get();
        assertEquals("1.1.0-beta", screen.versionText.getText().toString());
        Sdk.runUntil(screen::isFinishing);
        Intent run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2001", ((GameInfo) run.getSerializableExtra("game_info")).gameId);
        assertEquals("2001", DeveloperSession.getInstance().getSelectedGame().gameId);
    }

    @Test
    public void aVersionWithoutAFileToastsInsteadOfLoading() {
        DeveloperGameListActivity lobby = open("dev01", "dev01-pass");
        Sdk.runUntil(() -> lobby.adapter.getItemCount() == 3);
        Sdk.run(100);
        // Row 2's test version has no file, so the click toasts the string resource; the null from
        // getNextStartedActivity shows nothing was queued.
        row(lobby, 2).findViewById(R.id.bt_test_version).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.severNoThisVersionGame),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordLogsTheFailedLoginAndShowsNoGames() {
        DeveloperGameListActivity lobby = open("dev01", "wrong");
        // Waits on the log line rather than the adapter, because a failed login leaves the count
        // at zero, which a count check would accept at once; the later run gives late rows a
        // chance to appear before zero is asserted.
        Sdk.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> "developerLogin fail".equals(log.msg)));
        Sdk.run(300);
        assertEquals(0, lobby.adapter.getItemCount());
    }

    /**
     * The SDK call itself throws NullPointerException for an empty token, before any lobby is
     * started.
     */
    @Test(expected = NullPointerException.class)
    public void anEmptyTokenIsRefused() {
        MponSdk.getInstance().intoDeveloperGameLobby(host, "dev01", "");
    }
}

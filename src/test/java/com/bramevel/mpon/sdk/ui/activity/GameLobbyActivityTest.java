/*
 * Tests the game lobby. openLobby asks the SDK to start it from a host and builds it from the
 * started intent; rows() reads the fragment adapter's items, which mix HomeBean columns with
 * AdBaseData title rows. Several tests seed recent and collected records through GameRecordDao
 * before opening. The tests check column types and titles, the order of the first titles shown and
 * two-step back handling. They also check that HomeCallback adds local columns to the server list,
 * that recreating keeps one GameFragment, and that reload works after an outage; the game wall's
 * layout and cover click follow.
 */
package com.bramevel.mpon.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.db.GameRecordDao;
import app.net.request.ApiRepository;
import app.net.request.HomeCallback;
import app.network.core.BaseResponse;
import app.model.AdBaseData;

import com.bramevel.mpon.sdk.MponSdk;
import com.bramevel.mpon.sdk.network.bean.GameBean;
import com.bramevel.mpon.sdk.network.bean.HomeBean;
import com.bramevel.mpon.sdk.ui.adapter.GameListAdapter;
import com.bramevel.mpon.sdk.ui.adapter.vh.ColumnType7VH;
import com.bramevel.mpon.sdk.ui.fragment.GameFragment;
import com.tencent.tmgp.syriro.perfecttower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GameLobbyActivityTest {

    @Before
    public void setUp() {
        Sdk.init();
    }

    private GameLobbyActivity openLobby() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MponSdk.getInstance().intoGameLobby(host);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameLobbyActivity.class, intent).setup().get();
    }

    /**
     * Reads items by index up to getItemCount rather than copying the list.
     */
    private static List<Object> rows(GameLobbyActivity lobby) {
        GameListAdapter adapter = lobby.fragment.adapter;
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.items.get(i));
        }
        return rows;
    }

    @Test
    public void lobbyShowsEveryColumnTypeWithRecentAndCollectedAndBackTwiceLeaves() {
        // One game goes into the recent table and another into the collect table, so the lobby has
        // both local columns to show.
        GameBean played = Sdk.currentGame("1002", "1.2.0");
        GameRecordDao.getInstance().upsertRecord("tb_recently", played);
        GameRecordDao.getInstance().upsertRecord("tb_collect", Sdk.currentGame("1003", "2.0.1"));
        int before = Sdk.reports().size();

        GameLobbyActivity lobby = openLobby();
        Sdk.runUntil(() -> lobby.fragment.adapter.getItemCount() > 0);
        assertEquals("小游戏大厅", lobby.fragment.titleView.getText().toString());
        Set<Integer> types = new HashSet<>();
        List<String> titles = new ArrayList<>();
        // HomeBean rows carry a column type and a non-empty game list; AdBaseData rows carry the
        // title shown above a column.
        for (Object row : rows(lobby)) {
            if (row instanceof HomeBean) {
                types.add(((HomeBean) row).columnType);
                assertFalse(((HomeBean) row).gameList.isEmpty());
            } else if (row instanceof AdBaseData) {
                titles.add(((AdBaseData) row).columnName);
            }
        }
        // Every server column type plus 102 and 103, the types the local columns get, as the next
        // test shows them placed ahead of the server list.
        assertTrue(types.containsAll(List.of(1, 2, 3, 4, 6, 7, 102, 103)));
        assertTrue(titles.containsAll(List.of("最新上架", "热门", "排行榜", "休闲", "游戏墙")));
        // The extra run lets the list lay out its children; only attached children are read, so
        // only the first titles on screen are compared.
        Sdk.run(200);
        List<String> shown = new ArrayList<>();
        RecyclerView list = lobby.fragment.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_column_title);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        // The two local columns come before the first server column.
        assertEquals(List.of("最近在玩", "我的收藏", "最新上架"), shown.subList(0, 3));
        Sdk.awaitReports(before, 1001, 1002);

        // The first back press leaves the lobby open; only the second finishes it.
        lobby.onBackPressed();
        assertFalse(lobby.isFinishing());
        lobby.onBackPressed();
        assertTrue(lobby.isFinishing());
    }

    @Test
    public void localColumnsFitAnEmptyServerListAndNoListStaysNull() {
        // HomeCallback.onSuccess is called directly with responses built here, bypassing the
        // network, to see the list handed to the result callback.
        GameRecordDao.getInstance().upsertRecord("tb_recently", Sdk.currentGame("1002", "1.2.0"));
        GameRecordDao.getInstance().upsertRecord("tb_collect", Sdk.currentGame("1003", "2.0.1"));
        List<List<HomeBean>> given = new ArrayList<>();
        HomeCallback home = new HomeCallback(ApiRepository.getInstance(), result -> given.add((List<HomeBean>) result));
        BaseResponse<List<HomeBean>> body = new BaseResponse<>();
        body.data = new ArrayList<>();
        // An empty server list still gets both local columns, 103 then 102, because records exist
        // in both tables.
        home.onSuccess(Response.success(body));
        // The same body reused with null data: the callback then receives null, not a list holding
        // only the local columns.
        body.data = null;
        home.onSuccess(Response.success(body));
        assertEquals(103, given.get(0).get(0).columnType);
        assertEquals(102, given.get(0).get(1).columnType);
        assertNull(given.get(1));
    }

    @Test
    public void aLobbyMadeAgainKeepsOneList() {
        // recreate() destroys and rebuilds the activity; the restored fragment manager must end up
        // with one GameFragment, the one the activity's field points at.
        ActivityController<GameLobbyActivity> controller = Robolectric.buildActivity(GameLobbyActivity.class).setup();
        controller.recreate();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.stream().filter(f -> f instanceof GameFragment).count());
        assertTrue(fragments.contains(controller.get().fragment));
    }

    @Test
    public void serverDownShowsReloadWhichWorksOnceItIsBack() {
        // The lobby is opened while the server is down; the server comes back in finally so a
        // failing wait can't leave it down.
        Sdk.serverDown(true);
        GameLobbyActivity lobby;
        try {
            lobby = openLobby();
            GameFragment fragment = lobby.fragment;
            // With the server down the fragment shows serverDownView and the adapter stays empty.
            Sdk.runUntil(() -> fragment.serverDownView.getVisibility() == View.VISIBLE);
            assertEquals(0, fragment.adapter.getItemCount());
        } finally {
            Sdk.serverDown(false);
        }
        // The reload click hides serverDownView at once, before the new request answers; rows then
        // arrive.
        lobby.findViewById(R.id.bt_reload).performClick();
        assertEquals(View.GONE, lobby.fragment.serverDownView.getVisibility());
        GameFragment fragment = lobby.fragment;
        Sdk.runUntil(() -> fragment.adapter.getItemCount() > 0);
    }

    /**
     * Index of the first HomeBean with column type 7; the loop has no bound, so a list without one
     * ends in IndexOutOfBoundsException.
     */
    private static int wallIndex(GameListAdapter adapter) {
        int wall = 0;
        while (!(adapter.items.get(wall) instanceof HomeBean) || ((HomeBean) adapter.items.get(wall)).columnType != 7) {
            wall++;
        }
        return wall;
    }

    /**
     * Exact 720 by 240 pixel specs give the inner list a size without a window to lay it out in.
     */
    private static void measure(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
    }

    private static void layOut(RecyclerView list) {
        measure(list);
        // Lays out at the measured height, 240 from measure.
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    @Test
    public void theGameWallMeasuresEmptyAndIsStillFullWhenLaidOutAgainAfterScrolling() {
        GameLobbyActivity lobby = openLobby();
        Sdk.runUntil(() -> lobby.fragment.adapter.getItemCount() > 0);
        GameListAdapter adapter = lobby.fragment.adapter;
        // The holder is created and bound by hand for view type 7, outside the lobby's own list;
        // measuring before binding checks that the wall measures while empty.
        ColumnType7VH holder = (ColumnType7VH) adapter.onCreateViewHolder(lobby.fragment.recyclerView, 7);
        measure(holder.recyclerView);
        adapter.onBindViewHolder(holder, wallIndex(adapter));
        layOut(holder.recyclerView);
        // 50 scrolls of 10 pixels move the wall 500 pixels; setNeedLayout(true) on the looping
        // layout manager then forces a fresh layout pass.
        for (int i = 0; i < 50; i++) {
            holder.recyclerView.scrollBy(10, 0);
        }
        holder.getLooperLayoutManager().setNeedLayout(true);
        holder.recyclerView.requestLayout();
        layOut(holder.recyclerView);
        // The furthest child's right edge must reach the 720 pixel width, so no gap is left on the
        // right after the relayout.
        int right = 0;
        for (int i = 0; i < holder.recyclerView.getChildCount(); i++) {
            right = Math.max(right, holder.recyclerView.getChildAt(i).getRight());
        }
        assertTrue(right >= 720);
    }

    @Test
    public void theGameWallsCoverOpensItsColumnScreenWhichCloses() {
        GameLobbyActivity lobby = openLobby();
        Sdk.runUntil(() -> lobby.fragment.adapter.getItemCount() > 0);
        GameListAdapter adapter = lobby.fragment.adapter;
        int wall = wallIndex(adapter);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(lobby.fragment.recyclerView, 7);
        adapter.onBindViewHolder(holder, wall);
        // The cover click starts the column screen; its adapter holds a title row, the column's
        // HomeBean, then one row per game, e.g. seven rows for five games.
        holder.itemView.findViewById(R.id.fl_cover).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ColumnType7ShowActivity column = Robolectric.buildActivity(ColumnType7ShowActivity.class, intent).setup().get();
        HomeBean shown = (HomeBean) column.adapter.items.get(1);
        assertEquals("游戏墙", ((AdBaseData) column.adapter.items.get(0)).columnName);
        assertEquals(2 + shown.gameList.size(), column.adapter.getItemCount());
        // The close icon finishes the column screen.
        column.findViewById(R.id.iv_close).performClick();
        assertTrue(column.isFinishing());
    }
}

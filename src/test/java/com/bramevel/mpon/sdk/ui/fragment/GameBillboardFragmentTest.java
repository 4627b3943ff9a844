/*
 * Hosts the billboard fragment in a plain FragmentActivity, then checks its three tabs, the pager
 * and the first board's rows. It then pages to the third tab and checks the indicator's
 * translation.
 */
package com.bramevel.mpon.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bramevel.mpon.sdk.ui.adapter.GameBillboardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GameBillboardFragmentTest {

    @Test
    public void hostedBillboardShowsThreeBoardsAndMovesItsIndicator() {
        Sdk.init();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameBillboardFragment fragment = new GameBillboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // billboards stays null until the data arrives, so the wait is on it rather than on the
        // views.
        Sdk.runUntil(() -> fragment.billboards != null);
        assertEquals("热玩榜", fragment.tabViews[0].getText().toString());
        assertEquals("好评榜", fragment.tabViews[2].getText().toString());
        assertEquals(3, fragment.viewPager.getAdapter().getCount());
        Sdk.run(200);
        GameBillboardItemFragment first = (GameBillboardItemFragment) fragment.itemFragments.get(0);
        // The top three share one row, then one row a game from the fourth on.
        assertEquals(3, ((GameBillboardAdapter) first.recyclerView.getAdapter()).getItemCount());

        fragment.viewPager.setCurrentItem(2);
        Sdk.run(100);
        // The indicator target is the third tab's x plus a quarter of its width, with integer
        // division, e.g. width 90 gives 22; x above zero shows the tabs were laid out.
        float third = fragment.tabViews[2].getX() + fragment.tabViews[2].getWidth() / 4;
        assertEquals(third, fragment.indicator.getTranslationX(), 0.5f);
        assertTrue(third > 0);
    }
}

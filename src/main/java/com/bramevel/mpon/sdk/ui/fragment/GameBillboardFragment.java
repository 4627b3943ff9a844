/*
 * Shows three billboards as ViewPager pages under three tab labels. Each resume requests the
 * billboards. When exactly three come back, it builds one item fragment per billboard, names the
 * tabs and installs a fresh pager adapter that hands each page its BillboardBean. moveIndicator
 * slides the indicator view under a tab.
 */
package com.bramevel.mpon.sdk.ui.fragment;

import com.tencent.tmgp.syriro.perfecttower.R;
import app.res.LayoutIds;
import app.net.request.ApiRepository;
import app.ui.fragment.BillboardPageListener;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramevel.mpon.sdk.Base.BaseFragment;
import com.bramevel.mpon.sdk.network.bean.BillboardBean;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: 排行展示列表（3个tab）
 */
public class GameBillboardFragment extends BaseFragment {

    /**
     * Fixed at three slots, which is why loadBillboards accepts only a result list of size 3.
     */
    public TextView[] tabViews = new TextView[3];
    public View indicator;
    public ViewPager viewPager;
    public List<GameBillboardItemFragment> itemFragments = new ArrayList<>();
    public List<BillboardBean> billboards;

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_game_billborad;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBillboards();
    }

    public final void loadBillboards() {
        ApiRepository.getInstance().loadBillboard(results -> {
            MponLog.d("billboardBeans : " + DataJsonTranslation.objectToJson(results));
            // A null result or any other size leaves the current pages and tabs unchanged.
            if (results != null && results.size() == 3) {
                itemFragments.clear();
                //获取三个tab对应请求返回的结果
                for (int i = 0; i < results.size(); i++) {
                    GameBillboardItemFragment fragment = new GameBillboardItemFragment();
                    itemFragments.add(fragment);
                    tabViews[i].setText(results.get(i).billboardName);
                }
                billboards = results;
                // A fresh adapter makes the pager read the newly built itemFragments and
                // billboards.
                viewPager.setAdapter(new BillboardPagerAdapter(getChildFragmentManager()));
                // Only the first tab's colour is set here; this method leaves the other tabs'
                // colours as they are.
                tabViews[0].setTextColor(getResources().getColor(R.color.red));
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tabViews[0] = view.findViewById(R.id.tv_billboard1_name);
        tabViews[1] = view.findViewById(R.id.tv_billboard2_name);
        tabViews[2] = view.findViewById(R.id.tv_billboard3_name);

        indicator = view.findViewById(R.id.v_indicator);
        viewPager = view.findViewById(R.id.vp_show_billboard);

        viewPager.addOnPageChangeListener(new BillboardPageListener(this));

    }

    /**
     * position indexes tabViews, so it must be 0 to 2.
     */
    public final void moveIndicator(int position) {
        TextView textView = tabViews[position];

        int tabWidth = textView.getWidth();
        // tabWidth / 4 is integer division done before the float add. With x 100 and width 202 it
        // gives 202 / 4 = 50, so the indicator sits at 150, a quarter of the way into the tab.
        float indicatorX = textView.getX() + tabWidth / 4;

        indicator.setTranslationX(indicatorX);

    }

    private class BillboardPagerAdapter extends FragmentPagerAdapter {

        public BillboardPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base call reuses a fragment the FragmentManager already holds for this position,
            // or takes one from getItem. setBillboard runs in both cases, so the page gets the
            // billboard at the same index.
            GameBillboardItemFragment fragment = (GameBillboardItemFragment) super.instantiateItem(container, position);
            fragment.setBillboard(billboards.get(position));

            return fragment;
        }

        @Override
        public GameBillboardItemFragment getItem(int position) {
            return itemFragments.get(position);
        }

        @Override
        public int getCount() {
            return itemFragments.size();
        }

    }
}

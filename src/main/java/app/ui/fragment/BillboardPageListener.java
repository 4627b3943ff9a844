/*
 * Forwards page selections to the billboard fragment, so its indicator moves to the selected page.
 * Selections and scroll-state changes are logged; scroll progress is ignored.
 */
package app.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.bramevel.mpon.sdk.ui.fragment.GameBillboardFragment;
import com.bramevel.mpon.sdk.utils.MponLog;

public class BillboardPageListener implements ViewPager.OnPageChangeListener {

    public final GameBillboardFragment fragment;

    public BillboardPageListener(GameBillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MponLog.d("onPageScrollStateChanged : " + state);
    }

    @Override
    public void onPageSelected(int position) {
        MponLog.d("onPageSelected : " + position);
        fragment.moveIndicator(position);
    }
}

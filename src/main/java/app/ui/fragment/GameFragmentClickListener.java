/*
 * On click, hides the fragment's server-down view and then reloads its data, so a retry clears the
 * error before loading.
 */
package app.ui.fragment;

import android.view.View;

import com.bramevel.mpon.sdk.ui.fragment.GameFragment;

public class GameFragmentClickListener implements View.OnClickListener {

    public final GameFragment fragment;

    public GameFragmentClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideServerDown();
        fragment.loadData();
    }
}

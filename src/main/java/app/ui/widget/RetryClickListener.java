/*
 * Retry action for GameListController's error view: hides the error view, then starts loadData
 * again.
 */
package app.ui.widget;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final GameListController controller;

    public RetryClickListener(GameListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.hideError();
        controller.loadData();
    }
}

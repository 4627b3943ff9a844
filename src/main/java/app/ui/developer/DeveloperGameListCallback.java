/*
 * Receives the developer game list and replaces the activity adapter's data with its game list. A
 * null result only logs and leaves the list unchanged.
 */
package app.ui.developer;

import app.network.core.Callback;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.ui.activity.DeveloperGameListActivity;
import com.bramevel.mpon.sdk.utils.MponLog;

public class DeveloperGameListCallback implements Callback<DeveloperGameListRespBean> {

    public final DeveloperGameListActivity activity;

    public DeveloperGameListCallback(DeveloperGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(DeveloperGameListRespBean result) {
        if (result != null) {
            activity.adapter.setNewData(result.gameList);
        } else {
            MponLog.i("getDeveloperGameList fail");
        }
    }
}

/*
 * Receives the store SDK's user callbacks (sign-in, wake-up and relation results) and only writes
 * them to the log; none of them changes app state.
 */
package app.game.activity.callback;

import android.app.Activity;

import com.bramevel.mpon.sdk.utils.MponLog;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * Receives the store SDK's sign-in results for the activity and logs them.
 */
public class YsdkUserListener implements UserListener {
    /**
     * Kept only to put the activity's class name into the sign-in log line.
     */
    private final Activity activity;

    public YsdkUserListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        MponLog.i("YSDK OnLoginNotify " + activity.getClass().getSimpleName() + " : " + ret);
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        MponLog.i("YSDK OnWakeupNotify : " + ret);
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        MponLog.i("YSDK OnRelationNotify : " + ret);
    }
}

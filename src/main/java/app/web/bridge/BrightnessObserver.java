/*
 * Follows changes to the system brightness setting and applies them, clamped, to the window of the
 * owning handler's activity. It reads owner.activity on each change.
 */
package app.web.bridge;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.util.image.ScreenUtils;

import com.bramevel.mpon.sdk.utils.MponLog;

class BrightnessObserver extends ContentObserver {

    final ScreenBrightnessHandler owner;

    BrightnessObserver(ScreenBrightnessHandler screenBrightnessHandler, Handler handler) {
        super(handler);
        owner = screenBrightnessHandler;
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes the observer caused itself are skipped. Other readings are clamped to 0.2–1.0,
        // so 0.05 is applied as 0.2 and 1.3 as 1.0.
        if (!selfChange) {
            float curBrightnessValue = ScreenUtils.getScreenBrightness(owner.activity);
            curBrightnessValue = curBrightnessValue > 0.2f ? curBrightnessValue : 0.2f;
            curBrightnessValue = curBrightnessValue < 1.0f ? curBrightnessValue : 1.0f;
            MponLog.d("onChange setScreenBrightness : " + curBrightnessValue);
            ScreenUtils.setScreenBrightness(owner.activity, curBrightnessValue);
        }
    }
}

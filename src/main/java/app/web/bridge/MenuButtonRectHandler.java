/*
 * Reports the native menu button's size and position to the web page, converted from pixels by the
 * device pixel ratio.
 */
package app.web.bridge;

import com.google.gson.JsonObject;

import android.view.View;

import app.util.image.ScreenUtils;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.web.MponWebView;

public class MenuButtonRectHandler implements MponWebView.ActionListener{

    public View menuButton;

    public MenuButtonRectHandler(View menuButton) {
        this.menuButton = menuButton;
    }


    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action){
            case "getMenuButtonBoundingClientRect": {
                JsonObject jsonMap = new JsonObject();
                // Each pixel value is divided by the ratio, so a 264-pixel-wide button at ratio 3
                // is reported as 88. left and top are relative to the button's parent, and all
                // four values are 0 before layout.
                float scale = ScreenUtils.getPixelRatio(SdkConfig.getContext());
                jsonMap.addProperty("width", menuButton.getWidth() * 1f / scale);
                jsonMap.addProperty("height", menuButton.getHeight() * 1f / scale);
                jsonMap.addProperty("left", menuButton.getLeft() * 1f / scale);
                jsonMap.addProperty("top", menuButton.getTop() * 1f / scale);
                webView.callbackWithJson(action, jsonMap);
            } break;
        }
    }
}

package app.web.bridge;

import a.a.a.x;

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
                x jsonMap = new x();
                float scale = ScreenUtils.getPixelRatio(SdkConfig.getContext());
                jsonMap.a("width", menuButton.getWidth() * 1f / scale);
                jsonMap.a("height", menuButton.getHeight() * 1f / scale);
                jsonMap.a("left", menuButton.getLeft() * 1f / scale);
                jsonMap.a("top", menuButton.getTop() * 1f / scale);
                webView.callbackWithJson(action, jsonMap);
            } break;
        }
    }
}

/*
 * Turns a "showAlert" request from the web page into a native dialog and tells the page which
 * button was tapped. The request JSON fills an AlertBean whose title, content and button texts go
 * into an AlertDialog.Builder.
 */
package app.web.bridge;

import com.google.gson.JsonObject;

import android.app.AlertDialog;

import app.util.image.JsonUtils;

import com.bramevel.mpon.sdk.web.MponWebView;
import com.bramevel.mpon.sdk.web.bean.AlertBean;

public class AlertHandler implements MponWebView.ActionListener{
    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action){
            case "showAlert": {
                AlertBean alertBean = JsonUtils.fromJson(data, AlertBean.class);
                // Malformed or empty data gives no bean, so no dialog appears and the page gets no
                // callback.
                if(null == alertBean) return;

                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getActivity());
                builder.setMessage(alertBean.content);
                builder.setTitle(alertBean.title);
                // The positive button is always added; each button sends confirm and cancel as
                // opposite flags, so the page can tell the two taps apart.
                builder.setPositiveButton(alertBean.confirmText, (dialog, which) -> {
                    dialog.dismiss();
                    JsonObject jsonMap = new JsonObject();
                    jsonMap.addProperty("confirm", true);
                    jsonMap.addProperty("cancel", false);
                    webView.callbackWithJson(action, jsonMap);
                });
                // Without showCancel the dialog has only the confirm button.
                if (alertBean.showCancel) {
                    builder.setNegativeButton(alertBean.cancelText, (dialog, which) -> {
                        dialog.dismiss();
                        JsonObject jsonMap = new JsonObject();
                        jsonMap.addProperty("confirm", false);
                        jsonMap.addProperty("cancel", true);
                        webView.callbackWithJson(action, jsonMap);
                    });
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            } break;
        }
    }
}

/*
 * Shows and hides a toast for the web page through one ToastHelper, created on the first parsable
 * showToast request and reused after that. Both actions answer with an empty callback.
 */
package app.web.bridge;

import android.app.Activity;
import android.view.Gravity;

import app.ui.widget.ToastHelper;
import app.util.image.JsonUtils;

import com.bramevel.mpon.sdk.web.MponWebView;
import com.bramevel.mpon.sdk.web.bean.ToastBean;

public class ToastHandler implements MponWebView.ActionListener {
    public ToastHelper toast;

    public void showToast(String data, Activity activity) {
        ToastBean toastBean = JsonUtils.fromJson(data, ToastBean.class);
        // An unparsable request shows nothing and creates no helper.
        if(null == toastBean) return;
        if (toast == null) {
            toast = new ToastHelper(activity);
        }
        // A duration of 0 falls back to 1500. Any other value, even a negative one, is passed
        // through unchanged.
        int duration = toastBean.duration == 0 ? 1500 : toastBean.duration;
        toast.show(toastBean.title, Gravity.CENTER, duration);
    }

    public void hideToast(String data) {
        // Hiding before any toast was shown does nothing, since the helper doesn't exist yet.
        if (null != toast) {
            toast.hide();
        }
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action){
            case "showToast":{
                showToast(data, webView.getActivity());
                webView.callbackWithData(action, "");
            }
            break;
            case "hideToast":{
                hideToast(data);
                webView.callbackWithData(action, "");
            }
            break;
        }
    }
}

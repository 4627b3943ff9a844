/*
 * Shows and hides one reusable loading dialog for the web page. The dialog is created on the first
 * showLoading and kept in loadingDialog, so later shows reuse it and hideLoading dismisses that
 * same instance. Both actions answer the page with an empty callback.
 */
package app.web.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.ui.widget.TitleDialog;
import app.util.image.JsonUtils;

import com.bramevel.mpon.sdk.web.MponWebView;
import com.bramevel.mpon.sdk.web.bean.LoadingBean;

public class LoadingHandler implements MponWebView.ActionListener {
    public TitleDialog loadingDialog;

    public void showLoading(String data, Activity activity) {
        LoadingBean loadingBean = JsonUtils.fromJson(data, LoadingBean.class);
        if (loadingDialog == null) {
            loadingDialog = new TitleDialog(activity);
        }
        // A missing or empty title keeps whatever title the dialog showed on an earlier call.
        if (null != loadingBean && !TextUtils.isEmpty(loadingBean.title)) {
            loadingDialog.setTitleText(loadingBean.title);
        }
        if(null != loadingBean){
            // mask true makes the dialog non-cancelable. When parsing fails, the previous
            // cancelable setting stays.
            loadingDialog.setCancelable(!loadingBean.mask);
        }
        loadingDialog.show();
    }

    public void hideLoading(String data) {
        // Hiding before any show does nothing, since no dialog exists yet.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAction(MponWebView webView, String action, String data) {
        switch (action){
            case "showLoading": {
                showLoading(data, webView.getActivity());
                webView.callbackWithData(action, "");
            }
            break;
            case "hideLoading": {
                hideLoading(data);
                webView.callbackWithData(action, "");
            }
            break;
        }
    }
}

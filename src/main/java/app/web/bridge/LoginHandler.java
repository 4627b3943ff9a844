/*
 * Answers a "login" request by fetching a login bean from LoginManager. Once the fetch hands over
 * that bean, it is returned to the page with result code 0.
 */
package app.web.bridge;

import app.session.LoginManager;

import com.bramevel.mpon.sdk.web.MponWebView;

public class LoginHandler implements MponWebView.ActionListener {

    @Override
    public void onAction(MponWebView webView, String action, String msg) {
        switch (action) {
            case "login":
                LoginManager.getInstance().fetchWxLoginBean(wxLoginBean -> {
                    webView.callbackWithResult(action, 0, wxLoginBean);
                });
                break;
        }
    }
}

/*
 * Stand-in for the store SDK (YSDK, a sign-in service that is not rebuilt here) and WeChat's QR sign-in, which can't be had here. It shows a placeholder code; a tap on it
 * stands in for the phone's scan and answers a WeChat login. Back answers a cancelled one.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.ui.res.ResourceHelper;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class ScanHelper {
    private final Activity activity;
    private TextView status;
    private boolean scanning;

    public ScanHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        ImageView code = activity.findViewById(ResourceHelper.id("com_tencent_ysdk_qr_code"));
        code.setImageResource(ResourceHelper.drawableId("com_tencent_ysdk_qr_code"));
        code.setOnClickListener(v -> scanned());
        status = activity.findViewById(ResourceHelper.id("com_tencent_ysdk_qr_status"));
        status.setText(ResourceHelper.stringId("com_tencent_ysdk_qr_tips"));
        scanning = true;
    }

    private void scanned() {
        if (!scanning) {
            return;
        }
        scanning = false;
        status.setText(ResourceHelper.stringId("com_tencent_ysdk_qr_scanned"));
        UserLoginRet ret = new UserLoginRet();
        ret.platform = ePlatform.WX.val();
        ret.open_id = "wx_" + UUID.randomUUID().toString().replace("-", "");
        ret.msg = "WeChat QR login success";
        UserApi.getInstance().notifyLogin(ret);
        activity.finish();
    }

    public void handleBackPressed() {
        if (!scanning) {
            return;
        }
        scanning = false;
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = 3101;
        ret.platform = ePlatform.WX.val();
        ret.msg = "user cancelled the WeChat QR login";
        UserApi.getInstance().notifyLogin(ret);
    }

    public void destroy() {
        scanning = false;
    }
}

/*
 * Hosts a full-screen, untitled QR scan screen and hands its work to a ScanHelper. startScan
 * launches it from any context; if the launch throws, it logs a notice about declaring QRActivity
 * in the manifest and does not pass the error on. onCreate builds the helper and calls init, while
 * back presses and onDestroy are forwarded to it, so the helper lives as long as the activity.
 */
package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.ui.res.ResHelper;
import com.tencent.ysdk.module.ModuleLogger;

public class QRActivity extends Activity {

    public ScanHelper scanHelper;

    public QRActivity() {
    }

    public static void startScan(Context context) {
        try {
            Intent intent = new Intent(context, QRActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the context passed in may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ModuleLogger.log("Start Scan for Login Activity error");
            YsdkLogger.log("QRCode", "******************* 游戏接入过程中请重点关注  *********************");
            YsdkLogger.log("QRCode", "* 扫码登录Activity未声明，请对照YSDKDemo Mainfest文件中微信接入关于QRActivity的声明");
            YsdkLogger.log("QRCode", "***************************************************************");
        }

    }

    @Override
    public void onBackPressed() {
        // The helper is told first, while the activity is still running; finish is then called
        // after the default back handling.
        this.scanHelper.handleBackPressed();
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since FEATURE_NO_TITLE cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is looked up by its resource name through ResHelper instead of a generated
        // id.
        this.setContentView(ResHelper.getLayout("com_tencent_ysdk_qr"));
        this.scanHelper = new ScanHelper(this);
        this.scanHelper.init();
    }

    @Override
    public void onDestroy() {
        // Helper cleanup runs before super.onDestroy, in reverse of its creation after
        // super.onCreate.
        this.scanHelper.destroy();
        super.onDestroy();
    }
}

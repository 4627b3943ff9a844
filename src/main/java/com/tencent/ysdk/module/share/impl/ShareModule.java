/*
 * Drives image sharing to QQ friends, QZone, WX friends, WX timeline and a BBS channel, and turns
 * each platform's reply into one ShareRet handed to callbackProxy. initModule builds the
 * per-platform helpers only when the share switch is on; otherwise they stay null and screenshot
 * requests are refused. Each share call first builds a fresh shareRet, then saves the bitmap to
 * the cache directory, queues a ShareRequest whose listener depends on the channel, and logs a
 * click report. Replies arrive through onActivityResult for QQ, onResp for WX and BbsListener, and
 * all of them write into the same shareRet, so a share started before the previous reply arrives
 * replaces the record that reply will fill.
 */
package com.tencent.ysdk.module.share.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.encrypt.EncryptUtils;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.icon.impl.IconReporter;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.request.ShareRequest;
import com.tencent.ysdk.module.user.impl.qq.QqLoginManager;
import com.tencent.ysdk.module.user.impl.wx.WxLoginManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public and shared by every share flow; most of them stay null until initModule runs
 * with the share switch on.
 */
public class ShareModule extends BaseModule implements
        com.tencent.ysdk.module.share.ShareApi2 {

    public static final String TAG = "YSDK_SHARE";
    /**
     * A WX transaction id must start with this prefix for onResp to treat the response as a share
     * result; any other transaction is ignored.
     */
    public static final String WXSharePrefix = "WXShare";
    public WxShare wxShare;
    public QqShare qqShare;
    public ScreenCapturer screenCapturer;
    public SharePanel sharePanel;
    /**
     * Record for the share in progress; each shareTo* call replaces it, and whichever platform
     * reply arrives fills in its code and message.
     */
    public ShareRet shareRet;
    /**
     * Stored by setShareCallback; the code in this class reports results through callbackProxy
     * rather than calling this field directly.
     */
    public ShareCallBack shareCallback;
    /**
     * Built in initServices around this module; every result path checks it for null because it
     * stays null when the share switch is off.
     */
    public ShareCallBack callbackProxy;
    public Tencent tencent;
    public IWXAPI wxApi;
    public QqListener qqListener;
    public ShareBridge bbsShare;
    /**
     * Copied into each new shareRet and sent with the ShareRequest; showSharePanel(Bitmap, String,
     * String, String) resets it to false.
     */
    public boolean screenCap = false;

    public ShareModule() {
        moduleName = "share";
    }

    /**
     * 下载url指向的文件到缓存目录，已存在则直接返回
     */
    private File downloadToCache(String url) throws IOException {
        // The cache file is named by a digest of the URL, so the same URL always maps to the same
        // file and a repeat call returns it without fetching again.
        String fileName = EncryptUtils.digest(url);
        File cacheDir = FrameworkManager.getInstance().getContext().getCacheDir();
        File file = new File(cacheDir.toString(), fileName);
        // Only a missing file is downloaded; an existing file with that name is returned without
        // any check of its contents.
        if (!file.exists()) {
            file.createNewFile();
            InputStream inputStream = new URL(url).openConnection().getInputStream();
            byte[] buffer = new byte[1024];
            FileOutputStream stream = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                stream.write(buffer, 0, read);
            }
            stream.close();
            inputStream.close();
            return file;
        }
        return file;
    }

    /**
     * Runs only from initModule when the switch is on. The QQ and WX handles come from the login
     * managers, so sharing uses the same instances as login.
     */
    private void initServices() {
        tencent = QqLoginManager.getInstance().getTencent();
        wxApi = WxLoginManager.getInstance().getWxApi();
        qqListener = new QqListener();
        qqShare = new QqShare(tencent, qqListener);
        wxShare = new WxShare(wxApi);
        bbsShare = new ShareBridge(new BbsListener());
        screenCapturer = new ScreenCapturer();
        callbackProxy = new CallbackProxy(this);
    }

    @Override
    public void initModule() {
        super.initModule();
        // The switch defaults to true, so sharing stays on unless the config turns it off.
        boolean isShareOpen = Config.isSwitchEnabled(
                "YSDK_SHARE_SWITCH", true);
        if (isShareOpen) {
            initServices();
        } else {
            YsdkLogger.info(TAG, "Share Module is closed");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 10103 and 10104 are forwarded to the QQ SDK, which reports back
        // through qqListener; any other activity result is ignored here.
        if (requestCode == 10103
                || requestCode == 10104) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode,
                    resultCode, data, qqListener);
        }
    }

    /**
     * 接收微信分享结果
     */
    @Override
    public void onResp(Intent intent) {
        YsdkLogger.debug(TAG, "onResp");
        if (null != intent) {
            String transaction = intent
                    .getStringExtra("wx_transaction");
            // A response with no transaction, or one without the WXShare prefix, belongs to some
            // other WX flow and is dropped.
            if (TextUtils.isEmpty(transaction)
                    || !transaction.startsWith(WXSharePrefix)) {
                return;
            }
            // With no shareRet, meaning no share has been started, the response is discarded.
            if (shareRet != null) {
                // A missing extra yields -1, which is ERR_COMM in the WX SDK's BaseResp.ErrCode,
                // so it is reported as ERR_WX_ERR_ERR_COMM.
                int errCode = intent.getIntExtra("wx_share_err_code", -1);
                // ERR_OK goes to onSuccess and ERR_USER_CANCEL to onCancel; every other code,
                // listed or not, goes to onError with its own ShareRet code.
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_AUTH_DENIED;
                        shareRet.retMsg = "\u8ba4\u8bc1\u5931\u8d25";
                        if (callbackProxy != null) {
                            callbackProxy.onError(shareRet);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_ERR_COMM;
                        shareRet.retMsg = "\u4e00\u822c\u672a\u77e5\u9519\u8bef";
                        if (callbackProxy != null) {
                            callbackProxy.onError(shareRet);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_SENT_FAILED;
                        shareRet.retMsg = "\u53d1\u9001\u5931\u8d25";
                        if (callbackProxy != null) {
                            callbackProxy.onError(shareRet);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        shareRet.retCode = ShareRet.SUCCESS;
                        shareRet.retMsg = "\u5206\u4eab\u6210\u529f";
                        if (callbackProxy != null) {
                            callbackProxy.onSuccess(shareRet);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_UNSUPPORT;
                        shareRet.retMsg = "\u5fae\u4fe1\u4e0d\u652f\u6301";
                        if (callbackProxy != null) {
                            callbackProxy.onError(shareRet);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_USER_CANCEL;
                        shareRet.retMsg = "\u7528\u6237\u53d6\u6d88";
                        if (callbackProxy != null) {
                            callbackProxy.onCancel(shareRet);
                        }
                        break;
                    // Any code not listed above is reported as ERR_WX_ERR_UNKNOWN.
                    default:
                        shareRet.retCode = ShareRet.ERR_WX_ERR_UNKNOWN;
                        shareRet.retMsg = "\u672a\u77e5\u9519\u8bef";
                        if (callbackProxy != null) {
                            callbackProxy.onError(shareRet);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void showSharePanel(Bitmap bitmap,
            String title, String desc, String extInfo) {
        // The public entry always marks the panel as not coming from a screenshot and sanitizes
        // extInfo before delegating.
        screenCap = false;
        showSharePanel(bitmap, title, desc, screenCap, sanitizeExtInfo(extInfo));
    }

    /**
     * Also called with isFromCap true; this overload does not sanitize extInfo itself.
     */
    public void showSharePanel(Bitmap bitmap,
            String title, String desc,
            boolean isFromCap,
            String extInfo) {
        YsdkLogger.debug(TAG, "show share panel");

        Map<String, String> params = new HashMap<String, String>();
        params.put("isScreenCap", String.valueOf(isFromCap));
        params.put("extInfo", extInfo);
        // The panel-open report is sent before the panel is built or shown.
        IconReporter.report("YSDK_Icon_SHARE_PANEL_OPEN", 0, "open", params);

        // The panel is created once on the current activity and then reused; later calls only swap
        // its flag, bitmap and listener.
        if (sharePanel == null) {
            sharePanel = new SharePanel(FrameworkManager.getInstance().getActivity());
        }
        sharePanel.setFromCap(isFromCap);
        sharePanel.setBitmap(bitmap);
        // A new PanelCallback on each call carries this call's bitmap, text and extInfo, and
        // replaces the previous listener.
        sharePanel.setListener(new PanelCallback(this, bitmap, title, desc, extInfo));
        sharePanel.show();
    }

    @Override
    public void setShareCallback(ShareCallBack callback) {
        shareCallback = callback;
    }

    @Override
    public void setScreenImageCapturer(IScreenImageCapturer capturer) {
        // With the share switch off there is no capturer to hand it to.
        if (screenCapturer != null) {
            screenCapturer.setCapturer(capturer);
        }
    }

    @Override
    public void startScreenshot() {
        // screenCapturer is null whenever initServices has not run, for example with the switch
        // off; the call then logs an error and does nothing.
        if (screenCapturer == null) {
            YsdkLogger.error(TAG, "\u672a\u6ce8\u518c\u5206\u4eab\u622a\u5c4f\u529f\u80fd\uff0c\u8bf7\u53c2\u8003Wiki\u4ee5\u53caYSDK Demo\u5904\u7406\u622a\u5c4f&\u5206\u4eab\u6a21\u5757");
            return;
        }
        new ScreenshotTask(this).execute();
    }

    @Override
    public void shareToQqFriend(Bitmap bmp,
            String title, String desc, String extInfo) {
        // Every channel method follows the same steps: sanitize extInfo, start a fresh shareRet
        // for its channel with the current screenCap flag, submit the image, then report the
        // click.
        extInfo = sanitizeExtInfo(extInfo);
        shareRet = new ShareRet();
        shareRet.extInfo = extInfo;
        shareRet.shareType = ShareRet.ShareType.QQFriend;
        shareRet.isFromCap = screenCap;

        submitShareImage(bmp, title, desc, extInfo);

        // reportShareClick reads shareRet, so it only works after shareRet has been set above.
        reportShareClick();
    }

    @Override
    public void shareToQZone(Bitmap bmp,
            String title, String desc, String extInfo) {
        extInfo = sanitizeExtInfo(extInfo);
        shareRet = new ShareRet();
        shareRet.extInfo = extInfo;
        shareRet.shareType = ShareRet.ShareType.QZone;
        shareRet.isFromCap = screenCap;

        // Here the click is reported before submitting; both steps read the shareRet already set,
        // so only the order of the two reports changes.
        reportShareClick();
        submitShareImage(bmp, title, desc, extInfo);
    }

    @Override
    public void shareToWxFriend(Bitmap bmp,
            String title, String desc, String extInfo) {
        extInfo = sanitizeExtInfo(extInfo);
        shareRet = new ShareRet();
        shareRet.extInfo = extInfo;
        shareRet.shareType = ShareRet.ShareType.WXFriend;
        shareRet.isFromCap = screenCap;

        submitShareImage(bmp, title, desc, extInfo);

        reportShareClick();
    }

    /**
     * 分享到朋友圈
     */
    @Override
    public void shareToWxTimeLine(Bitmap bmp,
            String title, String desc, String extInfo) {
        extInfo = sanitizeExtInfo(extInfo);
        shareRet = new ShareRet();
        shareRet.extInfo = extInfo;
        shareRet.shareType = ShareRet.ShareType.WXTimeLine;
        shareRet.isFromCap = screenCap;

        submitShareImage(bmp, title, desc, extInfo);

        reportShareClick();
    }

    /**
     * Not an overridden API method; it follows the same steps with type BBS, and BbsListener,
     * given to bbsShare, fills in the result.
     */
    public void shareToBbs(Bitmap bmp,
            String title, String desc, String extInfo) {
        extInfo = sanitizeExtInfo(extInfo);
        shareRet = new ShareRet();
        shareRet.extInfo = extInfo;
        shareRet.shareType = ShareRet.ShareType.BBS;
        shareRet.isFromCap = screenCap;

        submitShareImage(bmp, title, desc, extInfo);

        reportShareClick();
    }

    /**
     * 保证extInfo的最大长度为20，超过20则取前20的字符<br>
     * 只能包含字母、数字或下划线，否则过滤为空字符串
     */
    private String sanitizeExtInfo(String extInfo) {
        // A null or empty value becomes an empty string.
        if (TextUtils.isEmpty(extInfo)) {
            return "";
        }
        extInfo = extInfo.trim();
        // The value is trimmed, cut to 20 characters, then checked; "  level_12_boss_fight_extra "
        // trims to 25 characters, is cut to "level_12_boss_fight_" and passes.
        if (extInfo.length() > 20) {
            extInfo = extInfo.substring(0, 20);
        }
        // By default \w accepts only ASCII letters, digits and underscore, so any other character,
        // such as an inner space or a hyphen in "a-b", empties the whole value instead of being
        // stripped.
        if (!extInfo.matches("\\w+")) {
            return "";
        }
        return extInfo;
    }

    /**
     * 在这里分享图片，出错时返回null
     */
    private File submitShareImage(Bitmap bmp, String title,
            String desc, String extInfo) {
        // Any exception, including a null shareRet or bitmap, is caught, reported as "Native
        // Error" with code -1, and makes the method return null.
        try {
            ShareRet.ShareType shareType = shareRet.shareType;
            // Writes the bitmap under a time-stamped name in the cache directory.
            File sharedImagFile = saveBitmapToFile(bmp);

            RequestManager requestManager;
            ShareRequest shareRequest;
            // The QQ channels get a QqImageShareListener; every other type, meaning WX friend, WX
            // timeline and BBS, gets an ImageShareListener. Both receive the saved file, the type
            // and the text.
            if (shareType == ShareRet.ShareType.QQFriend
                    || shareType == ShareRet.ShareType.QZone) {
                QqImageShareListener qqImageShareListener = new QqImageShareListener(
                        this, shareType, title, desc, sharedImagFile);

                // 申请图片Url以及分享文本
                requestManager = RequestManager.getInstance();
                shareRequest = new ShareRequest(sharedImagFile,
                        shareRet.shareType, screenCap, qqImageShareListener);

            } else {
                // 申请图片URL
                ImageShareListener imageShareListener = new ImageShareListener(
                        this, sharedImagFile, shareType, title, desc);

                // 申请图片
                requestManager = RequestManager.getInstance();
                shareRequest = new ShareRequest(sharedImagFile,
                        shareRet.shareType, screenCap, imageShareListener);
            }
            // The request is only queued with RequestManager; its result goes to the chosen
            // listener, not back to this method.
            requestManager.addRequest(shareRequest);
            sharedImagFile = saveBitmapToFile(bmp);
            // Success here means only that the image was saved and the request queued, not that
            // the share finished.
            reportShareApiResult(0,
                    "0",
                    "",
                    "build Image");
            return sharedImagFile;
        } catch (Exception e) {
            e.printStackTrace();
            reportShareApiResult(-1,
                    "-1",
                    "Native Error",
                    "build Image");
            return null;
        }
    }

    /**
     * 保存bitmap到文件
     */
    public File saveBitmapToFile(Bitmap bmp) {
        // 首先保存图片
        long nowTime = System.currentTimeMillis();
        // The name is "game" plus a yyyyMMddHHmmss timestamp plus ".png", so two saves within the
        // same second write to the same file.
        SimpleDateFormat timeFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String fileName = String.format("game%s.png",
                timeFormat.format(new Date(nowTime)));
        File cacheDir = FrameworkManager.getInstance().getContext().getCacheDir();
        File file = new File(cacheDir.toString(), fileName);
        // A failed create is only logged; opening the FileOutputStream below creates the file
        // itself or fails.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Write errors are only logged; the file is returned in every case, possibly empty.
        return file;
    }

    // QQ的回调
    class QqListener implements IUiListener {

        @Override
        public void onCancel() {
            YsdkLogger.debug(TAG, "QQ\u5206\u4eab\u56de\u8c03Cancel");
            // A QQ cancel maps to ERR_QQ_ERR_USER_CANCEL and goes to onCancel.
            shareRet.retCode = ShareRet.ERR_QQ_ERR_USER_CANCEL;
            shareRet.retMsg = "\u7528\u6237\u53d6\u6d88";
            if (callbackProxy != null) {
                callbackProxy.onCancel(shareRet);
            }
        }

        @Override
        public void onComplete(Object response) {
            YsdkLogger.debug(TAG, "QQ\u5206\u4eab\u56de\u8c03OK ");
            // Success is reported only when a share record exists.
            if (shareRet != null) {
                shareRet.retCode = ShareRet.SUCCESS;
                shareRet.retMsg = "\u5206\u4eab\u6210\u529f";
                if (callbackProxy != null) {
                    callbackProxy.onSuccess(shareRet);
                }
            }
        }

        @Override
        public void onError(UiError error) {
            YsdkLogger.debug(TAG, "QQ\u5206\u4eab\u56de\u8c03Err");
            shareRet.retCode = ShareRet.ERR_QQ_ERR_COMM;
            // Joins the SDK's message, code and detail into one string: message "x" with code -1
            // gives "QQErrMsg:xQQErrCode:-1QQErrCode:" followed by the detail.
            shareRet.retMsg = "QQErrMsg:" + error.errorMessage + "QQErrCode:"
                    + error.errorCode + "QQErrCode:" + error.errorDetail;
            if (callbackProxy != null) {
                callbackProxy.onError(shareRet);
            }
        }
    }

    /**
     * Result callbacks for the BBS channel, passed to bbsShare; they map to SUCCESS,
     * ERR_BBS_ERR_COMM or ERR_BBS_USER_CANCEL and go to the matching callbackProxy method.
     */
    public class BbsListener {

        public void onSuccess2() {
            shareRet.retCode = ShareRet.SUCCESS;
            shareRet.retMsg = "\u5206\u4eab\u6210\u529f";
            if (callbackProxy != null) {
                callbackProxy.onSuccess(shareRet);
            }
        }

        public void onError2(String errorCode, String errorMessage) {
            shareRet.retCode = ShareRet.ERR_BBS_ERR_COMM;
            shareRet.retMsg = "BBSErrMsg:" + errorMessage + " QQErrCode:"
                    + errorCode;
            if (callbackProxy != null) {
                callbackProxy.onError(shareRet);
            }
        }

        public void onCancel2() {
            shareRet.retCode = ShareRet.ERR_BBS_USER_CANCEL;
            shareRet.retMsg = "\u7528\u6237\u53d6\u6d88";
            if (callbackProxy != null) {
                callbackProxy.onCancel(shareRet);
            }
        }

    }

    /**
     * 分享上报
     */
    private void reportShareClick() {
        // Called only after a shareTo* method has set shareRet and its shareType; it reports the
        // channel name, the screenshot flag and extInfo.
        Map<String, String> extendInfos = new HashMap<String, String>();
        extendInfos.put("shareChannel",
                String.valueOf(shareRet.shareType.name()));
        extendInfos.put("isScreenCap",
                String.valueOf(shareRet.isFromCap));
        extendInfos.put("extInfo", shareRet.extInfo);
        IconReporter.report("YSDK_Icon_SHARE_CLICK", 0,
                "click", extendInfos);
    }

    /**
     * Like reportShareClick, it reads the current shareRet, which must exist with a shareType set;
     * submitShareImage passes 0 for success and -1 for failure.
     */
    public void reportShareApiResult(int result, String errorCode,
            String errorInfo,
            String doAction) {
        Map<String, String> extendInfos = new HashMap<String, String>();
        extendInfos.put("shareChannel",
                String.valueOf(shareRet.shareType.name()));
        extendInfos.put("isScreenCap",
                String.valueOf(shareRet.isFromCap));
        extendInfos.put("extInfo", shareRet.extInfo);
        extendInfos.put("errCode", errorCode);
        extendInfos.put("errMsg", errorInfo);
        // doAction names the step being reported, such as "build Image" from submitShareImage.
        IconReporter.report("YSDK_Icon_SHARE_API", result,
                doAction, extendInfos);
    }
}

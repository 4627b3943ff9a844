/*
 * Gives callers one static entry point for sharing by forwarding each call to the module
 * registered under "share", but only if that module implements ShareApi2. The lookup happens once,
 * inside the first getInstance call. If it finds no suitable module, shareInterface stays null for
 * the life of the cached instance, and every forwarding method does nothing.
 */
package com.tencent.ysdk.module.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

public class ShareApi
{
  public static volatile ShareApi instance = null;
  /**
   * Target of all forwarding; null means sharing is unavailable.
   */
  public ShareApi2 shareInterface;

  public ShareApi()
  {
    this.shareInterface = null;
  }

  /**
   * Double-checked locking: the check outside the lock skips locking once an instance exists, and
   * the second check inside the lock stops two threads from both building one.
   */
  public static ShareApi getInstance()
  {
    if (instance == null)
    {
      synchronized (ShareApi.class)
      {
        if (instance == null)
        {
          ShareApi localShareApi = new ShareApi();
          ModuleManager localModuleManager = ModuleManager.getInstance();
          // When ModuleManager is absent, the instance is still created and cached with no
          // interface, and later calls do not look again.
          if (localModuleManager != null)
          {
            BaseModule localBaseModule = localModuleManager.getModule("share");
            String str = "ShareApi module is bad";
            // A module that is missing or of another type leaves the field null and logs the
            // failure message instead.
            if ((localBaseModule != null) && ((localBaseModule instanceof ShareApi2)))
            {
              localShareApi.shareInterface = ((ShareApi2)localBaseModule);
              str = "ShareApi";
            }
            YsdkLogger.info("YSDK_DOCTOR", str);
          }
          // The instance is published only after shareInterface is set, so through the volatile
          // field other threads see either null or the finished object.
          instance = localShareApi;
        }
      }
    }
    return instance;
  }

  /**
   * Each method below checks shareInterface first, so calls made without a module are silently
   * ignored rather than throwing.
   */
  public void regShareCallBack(ShareCallBack paramShareCallBack)
  {
    if (this.shareInterface != null)
      this.shareInterface.regShareCallBack(paramShareCallBack);
  }

  public void setScreenCapturer(IScreenImageCapturer paramIScreenImageCapturer)
  {
    if (this.shareInterface != null)
      this.shareInterface.setScreenCapturer(paramIScreenImageCapturer);
  }

  public void captureScreen()
  {
    if (this.shareInterface != null)
      this.shareInterface.captureScreen();
  }

  public void share(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3)
  {
    if (this.shareInterface != null)
      this.shareInterface.share(paramBitmap, paramString1, paramString2, paramString3);
  }

  public void shareToWXFriend(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3)
  {
    if (this.shareInterface != null)
      this.shareInterface.shareToWXFriend(paramBitmap, paramString1, paramString2, paramString3);
  }

  public void shareToWXTimeline(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3)
  {
    if (this.shareInterface != null)
      this.shareInterface.shareToWXTimeline(paramBitmap, paramString1, paramString2, paramString3);
  }

  public void shareToQQFriend(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3)
  {
    if (this.shareInterface != null)
      this.shareInterface.shareToQQFriend(paramBitmap, paramString1, paramString2, paramString3);
  }

  public void shareToQZone(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3)
  {
    if (this.shareInterface != null)
      this.shareInterface.shareToQZone(paramBitmap, paramString1, paramString2, paramString3);
  }

  public void checkWXCallBack(Intent paramIntent)
  {
    if (this.shareInterface != null)
      this.shareInterface.checkWXCallBack(paramIntent);
  }

  /**
   * Passes the request code, result code and intent through unchanged; nothing comes back to the
   * caller.
   */
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (this.shareInterface != null)
      this.shareInterface.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
}

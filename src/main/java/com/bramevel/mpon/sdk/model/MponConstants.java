/*
 * Two integer tags that tell download progress apart from unzip progress.
 */
package com.bramevel.mpon.sdk.model;

public class MponConstants {
    /**
     * 下载进度
     */
    public final static int PROGRESSTYPE_DOWNLOAD = 0;
    /**
     * 解压进度
     */
    public final static int PROGRESSTYPE_UNZIP = 1;
}

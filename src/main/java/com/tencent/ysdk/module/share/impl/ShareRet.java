/*
 * Holds the outcome of one share: the channel, the caller's extInfo, whether it came from a
 * screenshot, and the code and message filled in when the platform replies. Code 7000 is success,
 * 7001 to 7006 are WX errors, and 8001 to 8004 are QQ and BBS errors.
 */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {

	public ShareType shareType;
	// 分享参数
	public String extInfo;
	public boolean isFromCap;
	
	public enum ShareType {
		/**
		 * ShareModule's share methods set only the last five values; a screenshot origin is
		 * carried by isFromCap instead.
		 */
		WXFriend_Screen_Capture, WXTimeLine_Screen_Capture, QQFriend_Screen_Capture, QZone_Screen_Capture, WXFriend, WXTimeLine, QQFriend, QZone, BBS;
	};

	public int retCode;
	public String retMsg;
	
	public static int SUCCESS = 7000;
	public static int ERR_WX_ERR_USER_CANCEL = 7001;
	public static int ERR_WX_ERR_AUTH_DENIED = 7002;
	public static int ERR_WX_ERR_SENT_FAILED  = 7003;
	public static int ERR_WX_ERR_UNSUPPORT = 7004;
	public static int ERR_WX_ERR_ERR_COMM = 7005;
	// 未定义的新错误码
	public static int ERR_WX_ERR_UNKNOWN = 7006;
	public static int ERR_QQ_ERR_USER_CANCEL = 8001;
	public static int ERR_QQ_ERR_COMM = 8002;
	public static int ERR_BBS_USER_CANCEL = 8003;
	public static int ERR_BBS_ERR_COMM = 8004;
}

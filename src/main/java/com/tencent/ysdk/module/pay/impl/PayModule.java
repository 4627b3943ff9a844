/*
 * Bridges the game's pay calls to the Midas payment API. The public entry points first pass
 * checkPayEnabled. They then wrap their arguments in small holders and post them to handler, so
 * Midas init, pay launches and listener notifications all run on the looper that init gives to
 * PayHandler. A successful inner login posts message 1 to initialise Midas with that account.
 * Purchases read the current login record, fill a Midas request and launch it with a PayCallback,
 * which turns the response into a PayRet, posts it back to the caller's PayListener and reports a
 * stat event. init must run before any call that posts to handler, because handler stays null
 * until then.
 */
package com.tencent.ysdk.module.pay.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.verification.VerificationManager;
import com.tencent.ysdk.libware.encrypt.SignEncryptor;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.msgbox.MsgBoxManager;
import com.tencent.ysdk.module.msgbox.impl.MsgBoxListener;
import com.tencent.ysdk.module.pay.PayApi;
import com.tencent.ysdk.module.pay.PayBuyGoodsPara;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginCallback;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 支付模块的实现类
 */
public class PayModule extends BaseModule implements PayApi
{
    /**
     * Holder sent as the obj of message 4 from buyGoods to PayHandler, which hands both fields to
     * buyGoodsAsync.
     */
    protected class BuyGoodsData
    {
        public PayBuyGoodsPara buyPara;
        public PayListener listener = null;

        public BuyGoodsData()
        {
        }
    }

    /**
     * Holder sent as the obj of message 2 by postPayNotify, so that a result and its listener
     * travel together to the handler thread.
     */
    protected class NotifyPayData
    {
        public PayListener listener = null;
        public PayRet ret = null;

        public NotifyPayData()
        {
        }
    }

    /**
     * Holder sent as the obj of message 3 by recharge; its fields match the rechargeAsync
     * arguments that PayHandler passes on in the same order.
     */
    protected class RechargeData
    {
        public String zoneId = "";
        public String saveValue = "";
        public boolean isCanChange = true;
        public byte[] resData = null;
        public String ysdkExtInfo = "";
        public PayListener listener = null;

        public RechargeData()
        {
        }
    }

    /**
     * A new instance is made for each launchPay, so each Midas result goes back to the listener of
     * the call that started it, with that call's ext string echoed in the result.
     */
    private class PayCallback implements IAPMidasPayCallBack
    {
        public String ysdkExtInfo = "";
        public PayListener listener;

        public PayCallback(String ysdkExtInfo, PayListener listener)
        {
            this.listener = listener;
            this.ysdkExtInfo = ysdkExtInfo;
        }

        @Override
        public void MidasPayCallBack(APMidasResponse response)
        {
            YsdkLogger.debug("YSDK_PAY", "response");
            PayRet ret = new PayRet();
            // The platform comes from the login record when the response arrives, not from the
            // request that was launched.
            ret.platform = UserApi.getInstance().getLoginRecord().platform;

            // A null response becomes a failure with flag -1, and none of the Midas detail fields
            // are copied.
            if (response == null)
            {
                YsdkLogger.error("APMidasResponse is null");
                ret.ret = 1;
                ret.flag = -1;
                ret.msg = "APMidasResponse is null";

            } else
            {
                YsdkLogger.debug("YSDK_PAY",
                        "APMidasResponse" +
                                "\nresultCode = " + response.resultCode +
                                "\npayChannel = " + response.payChannel +
                                "\npayState = " + response.payState +
                                "\nproviderState = " + response.provideState +
                                "\nsavetype = " + response.extendInfo);
                // Only resultCode 0 counts as success; every other code gives ret 1 and a flag
                // picked below.
                if (response.resultCode == 0)
                {
                    ret.ret = 0;
                    ret.flag = 0;
                    ret.msg = response.resultMsg;

                } else
                {
                    ret.ret = 1;
                    // Codes 2 and 3 map to flags 4001 and 4002; any other nonzero code keeps -1.
                    // For example, resultCode 5 gives flag -1.
                    int flag = -1;
                    if (2 == response.resultCode)
                    {
                        flag = 4001;

                    } else if (3 == response.resultCode)
                    {
                        flag = 4002;
                    }
                    ret.flag = flag;
                    // With resultMsg "cancel" and resultCode 2 the message becomes
                    // "cancel;code:2".
                    ret.msg = response.resultMsg + ";code:" + response.resultCode;
                }
                ret.payChannel = response.payChannel;
                ret.realSaveNum = response.realSaveNum;
                ret.payState = response.payState;
                ret.provideState = response.provideState;
                ret.extendInfo = response.extendInfo;
                ret.payReserve1 = response.payReserve1;
                ret.payReserve2 = response.payReserve2;
                ret.payReserve3 = response.payReserve3;
            }
            ret.ysdkExtInfo = ysdkExtInfo;
            // The result goes through the handler instead of calling the listener directly, so the
            // listener runs on the pay looper's thread. The stat report below runs on this
            // callback's thread and may finish before the listener is called.
            postPayNotify(listener, ret);

            // In the test environment only, a failed pay (any nonzero flag) is also logged and
            // handed to the verification check.
            if (FrameworkManager.getInstance().isTestEnv() && ret.flag != 0)
            {
                YsdkLogger.warn("YSDK_PAY", ret.toString());
                VerificationManager.verifyPayFailure();
            }
            // The int fields go through String.valueOf, while extendInfo goes in as it is. The
            // reused "saveValue" key carries realSaveNum.
            Map<String, String> map = new HashMap<String, String>();
            map.put("payChannel", String.valueOf(ret.payChannel));
            map.put("saveValue", String.valueOf(ret.realSaveNum));
            map.put("payState", String.valueOf(ret.payState));
            map.put("extendInfo", ret.extendInfo);
            reportPayStat("YSDK_Pay_Notify", ret.flag, ret.msg, map, System.currentTimeMillis());
        }

        /**
         * A need-login response is reported with flag 3100, the same flag buyGoodsAsync uses for
         * an invalid login record. No Midas fields or extra stat map are filled.
         */
        @Override
        public void MidasPayNeedLogin()
        {
            Log.i("YSDK_PAY", "UnipayNeedLogin");
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "MidasPayNeedLogin";
            ret.platform = UserApi.getInstance().getLoginRecord().platform;
            ret.ysdkExtInfo = ysdkExtInfo;
            postPayNotify(listener, ret);
            reportPayStat("YSDK_Pay_Notify", ret.flag, ret.msg, null, System.currentTimeMillis());
        }
    }

    /**
     * Dispatches on msg.what: 1 runs the Midas init, 2 notifies a listener, 3 runs a recharge and
     * 4 runs a goods purchase. Other codes are ignored.
     */
    private class PayHandler extends Handler
    {
        public PayHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            Object obj = null;
            String errMsg = "";
            switch (msg.what)
            {
                case 1:// InitPayAsync
                    obj = msg.obj;
                    // Each case checks the obj type first. A mismatch is only logged, so no
                    // listener hears about that request.
                    if (obj instanceof UserLoginRet)
                    {
                        UserLoginRet loginRet = (UserLoginRet) msg.obj;
                        initPayAsync(loginRet);
                    } else
                    {
                        errMsg = "initPayAsync is bad , not instanceof UserLoginRet";
                        YsdkLogger.warn("YSDK_PAY", errMsg);
                    }
                    break;
                case 2://notify
                    obj = msg.obj;
                    if (obj instanceof NotifyPayData)
                    {
                        NotifyPayData data = (NotifyPayData) msg.obj;
                        notifyListener(data.listener, data.ret);
                    } else
                    {
                        errMsg = "NotifyPayPara is bad , not instanceof NotifyPayPara";
                        YsdkLogger.warn("YSDK_PAY", errMsg);
                    }
                    break;
                case 3://Recharge
                    obj = msg.obj;
                    if (obj instanceof RechargeData)
                    {
                        RechargeData data = (RechargeData) msg.obj;
                        rechargeAsync(data.zoneId, data.saveValue, data.isCanChange, data.resData, data.ysdkExtInfo, data.listener);
                    } else
                    {
                        errMsg = "RechargePara is bad , not instanceof RechargePara";
                        YsdkLogger.warn("YSDK_PAY", errMsg);
                    }
                    break;
                case 4://BuyGoodsAsync
                    obj = msg.obj;
                    if (obj instanceof BuyGoodsData)
                    {
                        BuyGoodsData data = (BuyGoodsData) msg.obj;
                        buyGoodsAsync(data.buyPara, data.listener);
                    } else
                    {
                        errMsg = "BuyGoodsPara is bad , not instanceof BuyGoodsPara";
                        YsdkLogger.warn("YSDK_PAY", errMsg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered by init as the inner login listener, which ties the Midas initialisation to the
     * SDK's own login result.
     */
    private class PayLoginCallback implements UserLoginCallback
    {
        public PayLoginCallback()
        {
        }

        @Override
        public void onUserLogin(UserLoginRet loginRet)
        {
            // Only a fully successful login (ret 0 and flag 0) posts message 1. Each such login
            // runs initPayAsync again with that login's tokens.
            if (loginRet != null && loginRet.ret == 0 && loginRet.flag == 0)
            {
                YsdkLogger.debug("YSDK_PAY", "PayModule init start");

                Message msg = Message.obtain(handler, 1, loginRet);
                handler.sendMessage(msg);

                YsdkLogger.debug("YSDK_PAY", "PayModule init end");
            }
        }
    }

    /**
     * Set by init and used by every post. It stays null until init has run.
     */
    public Handler handler = null;

    public PayModule()
    {
        // 模块名称为 pay
        moduleName = "pay";
    }


    /**
     * Joins the entries as key=value pairs separated by "&". The order follows HashMap iteration,
     * so it is not fixed. For example, {a=1, b=2} can give "a=1&b=2" or "b=2&a=1".
     */
    private String buildQueryString(HashMap<String, String> params)
    {
        StringBuffer strBuffer = new StringBuffer();

        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set)
        {
            strBuffer.append(entry.getKey());
            strBuffer.append("=");
            strBuffer.append(entry.getValue());
            strBuffer.append("&");
        }
        // Drops the "&" after the last pair. An empty map skips this step and returns "".
        if (strBuffer.length() > 0)
        {
            strBuffer.deleteCharAt(strBuffer.length() - 1);
        }
        return strBuffer.toString();
    }

    /**
     * Must run after init, since it posts to handler; the listener itself is called later by
     * notifyListener on the handler thread.
     */
    private void postPayNotify(PayListener listener, PayRet ret)
    {
        YsdkLogger.debug("YSDK_PAY", "notifyPay start");
        NotifyPayData tmp = new NotifyPayData();
        tmp.listener = listener;
        tmp.ret = ret;
        Message msg = Message.obtain(handler, 2, tmp);
        handler.sendMessage(msg);
    }


    /**
     * Runs on the handler thread for message 1 and initialises Midas with the account of the login
     * that triggered it.
     */
    private void initPayAsync(UserLoginRet loginRet)
    {
        YsdkLogger.debug("YSDK_PAY", "PayModule init async start");
        // A missing activity is only logged. Init still goes ahead, because it uses the
        // application context rather than the activity.
        if (FrameworkManager.getInstance().getActivity() != null)
        {
            YsdkLogger.debug("YSDK_PAY", "Activity:" + FrameworkManager.getInstance().getActivity().toString());
        } else
        {
            YsdkLogger.warn("YSDK_PAY", "init Pay Activity maybe wrong");
        }

        VerificationManager.verifyInit();
        APMidasGameRequest initRequest = new APMidasGameRequest();
        fillRequest(loginRet, initRequest);
        APMidasPayAPI.init(FrameworkManager.getInstance().getContext(), initRequest);
        YsdkLogger.debug("YSDK_PAY", "Midas version:" + APMidasPayAPI.getMidasPluginVersion());

        reportPayDoctor();
        YsdkLogger.debug("YSDK_PAY", "PayModule init async end");
    }


    /**
     * Shared by init, goods and recharge requests, so all three carry the same offer, account,
     * token and pf fields from the given login record.
     */
    private void fillRequest(UserLoginRet loginRet, APMidasBaseRequest request)
    {
        request.offerId = FrameworkManager.getInstance().getOfferId();//填写向应用宝申请的offerid
        YsdkLogger.debug("YSDK_PAY", request.offerId);
        request.openId = loginRet.open_id;//填写账户接口给到的openid
        request.openKey = loginRet.getPayToken();//填写账户接口给到的支付token
        // Platforms 2, 1 and 7 each pick a fixed session type and id pair. Any other platform
        // leaves both request fields at whatever the request already holds.
        if (2 == loginRet.platform)
        {
            request.sessionType = "wc_actoken";
            request.sessionId = "hy_gameid";
        } else if (1 == loginRet.platform)
        {
            request.sessionType = "kp_actoken";
            request.sessionId = "openid";
        } else if (7 == loginRet.platform)//游客登录
        {
            request.sessionType = "st_dummy";
            request.sessionId = "hy_gameid";
        }

        request.pf = loginRet.pf;
        request.pfKey = loginRet.pf_key;

        request.acctType = "common";
    }

    /**
     * Reads a comma-separated list of class names from config and reports which of them can be
     * loaded in this process.
     */
    private void reportPayDoctor()
    {
        YsdkLogger.debug("YSDK_PAY", "doctor");
        String doctorStr = Config.readConfig("YSDK_PAY_LIST", "");
        if (StringUtils.isEmpty(doctorStr))
        {
            YsdkLogger.debug("value is null");
            return;
        }

        String result = "";
        // For "a.b.Foo,c.d.Bar" with both classes present, the loop builds "Foo_Bar_". A name that
        // fails to load adds nothing.
        String[] doctor = doctorStr.split(",");
        if (doctor != null && doctor.length > 0)
        {
            for (String className : doctor)
            {
                Class<?> claz = null;
                try
                {
                    // A class that fails to load is caught and skipped, so one bad entry does not
                    // stop the rest.
                    claz = Class.forName(className);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (claz != null)
                {
                    String classTmp = className.substring(className.lastIndexOf(".") + 1);
                    result += classTmp + "_";
                }
            }
        }

        // If no listed class loads, nothing is reported.
        if (StringUtils.isEmpty(result))
        {
            YsdkLogger.debug("result is null");
            return;
        }
        Map<String, String> paramsMapStr = new HashMap<String, String>();
        paramsMapStr.put("payInfo", result);
        // Reported with error code 0 and the stat key "payInfo" holding the joined names.
        reportPayStat("YSDK_Pay_Init", 0, "pay doctor bad", paramsMapStr, System.currentTimeMillis());
    }

    /**
     * 上报支付的统计数据
     *
     * @param eventCode    事件名
     * @param errorCode    错误码
     * @param errorMsg     错误描述
     * @param paramsMapStr 一些参数
     * @param reportTime   上报时间
     */
    private void reportPayStat(String eventCode, int errorCode, String errorMsg, Map<String, String> paramsMapStr, long reportTime)
    {
        // Every pay stat carries the platform and open_id from the login record current at report
        // time.
        UserLoginRet loginRet = UserApi.getInstance().getLoginRecord();

        // 不管是否传入map均要设置offerId
        Map<String, String> tempParamsMapStr = new HashMap<String, String>();
        // When the caller passes a map, that same map receives the "offerid" entry instead of a
        // copy; a null map is replaced with a fresh one.
        if (paramsMapStr != null)
        {
            tempParamsMapStr = paramsMapStr;
        }
        // A failure while reading the offer id is caught, so the stat is still sent without
        // "offerid".
        try
        {
            tempParamsMapStr.put("offerid", FrameworkManager.getInstance().getOfferId());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        StatReporter.report(eventCode, errorCode, errorMsg, loginRet.platform, loginRet.open_id, tempParamsMapStr, reportTime, true);
    }


    @Override
    public String getPayProductId(boolean canChange, PayItem payItem, String appKey, String appmetadata)
    {
        YsdkLogger.debug("YSDK_PAY", "buyGoods getPayProductId");
        String result = buildPayParams(canChange, payItem, appKey, appmetadata);
        YsdkLogger.debug("producId:" + result);
        return result;
    }

    /**
     * Builds the signed query string that buyGoodsWithSdkOrder sends to Midas as the product id.
     */
    private String buildPayParams(boolean canChange, PayItem payItem, String appKey, String appmetadata)
    {
        int price = payItem.price;
        String goodsName = payItem.name;
        String goodsDesc = payItem.desc;
        String saveNum = String.valueOf(payItem.num);
        String appmode = "2";

        // appmode stays "2" when the amount can change and becomes "1" when canChange is false.
        if (saveNum.length() > 0)
        {
            if (!canChange)
            {
                appmode = "1";
            }
        } else
        {
            saveNum = "1";
        }

        // For id "g1", price 100 and num 5 this gives "g1*100*5"; goodsmeta joins name and desc
        // the same way, as "name*desc".
        String payItemString = payItem.id + "*" + price + "*" + saveNum;
        String goodsmeta = goodsName + "*" + goodsDesc;
        String sig = "";
        String sigSource = "";
        String openappmetadata = appmetadata;

        // appKey goes into the signature only, not into the parameters
        String parameters[] = new String[5];
        parameters[0] = payItemString;
        parameters[1] = appmode;
        parameters[2] = goodsmeta;
        parameters[3] = openappmetadata;
        parameters[4] = appKey;
        // The five values are sorted as strings and joined with no separator. For example,
        // "g1*1*1", "2", "n*d", "m" and "k" become "2g1*1*1kmn*d", which is the text that gets
        // signed.
        Arrays.sort(parameters);
        for (String p : parameters)
        {
            sigSource += p;
        }

        // The signature is computed over the sorted text and then added as "sig" alongside the
        // four request parameters.
        HashMap<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("payitem", payItemString);
        httpParams.put("appmode", appmode);
        httpParams.put("goodsmeta", goodsmeta);
        httpParams.put("app_metadata", openappmetadata);

        SignEncryptor encryptor = new SignEncryptor();
        sig = encryptor.sign(sigSource);
        httpParams.put("sig", sig);

        return buildQueryString(httpParams);
    }

    /**
     * Runs on the handler thread for message 2. A null listener is logged and the result is
     * dropped.
     */
    private void notifyListener(PayListener listener, PayRet ret)
    {
        YsdkLogger.debug("YSDK_PAY", "notifyPayAsync: " + ret.toString());
        YsdkLogger.debug("YSDK_DOCTOR", "OK-notifyPayAsync");
        if (listener != null)
        {
            listener.OnPayNotify(ret);
            YsdkLogger.debug("YSDK_PAY", " listener.OnPayNotify");
        } else
        {
            YsdkLogger.error("YSDK_DOCTOR", "ERROR-listener is null");
        }
    }

    /**
     * Creates the handler on framework looper 0 and registers the login callback, so later logins
     * can trigger the Midas init. It also sets the Midas environment to match the framework.
     */
    @Override
    public void init()
    {
        super.init();
        try
        {
            // Any exception in this block is only printed. If it happens before this assignment,
            // handler stays null.
            Looper looper = FrameworkManager.getInstance().getLooper(0);
            handler = new PayHandler(looper);
            // The environment starts as "test" and is switched to "release" below when the
            // framework is not in its test environment.
            String env = "test";//用于控制米大师控制台的用(test:调试   release:发布)
            UserApi.setUserInnerLoginListener(new PayLoginCallback());
            //内部登录回调，注意与对外登录回调的区别
            if (FrameworkManager.getInstance().isTestEnv())
            {
                YsdkLogger.debug("YSDK_PAY", "YSDK Pay init to test");
                APMidasPayAPI.setLogEnable(true);
            } else
            {
                YsdkLogger.debug("YSDK_PAY", "YSDK Pay init to release");
                env = "release";
                APMidasPayAPI.setLogEnable(false);
            }
            APMidasPayAPI.setEnv(env);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Returns without any listener callback when pay is disabled. Otherwise the request is queued,
     * and the purchase runs later on the handler thread.
     */
    @Override
    public void buyGoods(PayBuyGoodsPara buyPara, PayListener listener)
    {
        YsdkLogger.debug("YSDK_PAY", "buyGoods send start");
        if (!checkPayEnabled())
        {
            return;
        }
        BuyGoodsData tmp = new BuyGoodsData();
        tmp.buyPara = buyPara;
        tmp.listener = listener;
        Message msg = Message.obtain(handler, 4, tmp);
        handler.sendMessage(msg);
    }


    /**
     * Accepts only "test" or "release", which override the environment chosen in init. An empty or
     * other value is only logged.
     */
    @Override
    public void setEnv(String env)
    {

        String errorInfo = "";
        if (StringUtils.isEmpty(env))
        {
            errorInfo = "YSDK Pay setEnv bad: null env";
        } else if (env.equals("test") || env.equals("release"))
        {
            APMidasPayAPI.setEnv(env);
            return;
        } else
        {
            errorInfo = "YSDK Pay setEnv bad: bad env," + env;
        }
        YsdkLogger.debug("YSDK_PAY", errorInfo);
    }

    /**
     * Builds a signed product id from the item and app key, then goes through buyGoods with token
     * type 3.
     */
    @Override
    public void buyGoodsWithSdkOrder(String zoneId, PayItem payItem, String appKey, byte[] resData, boolean isCanChange, String appmetadata, String ysdkExt, PayListener listener)
    {
        YsdkLogger.debug("YSDK_PAY", "buyGoods with sdk order start");
        if (!checkPayEnabled())
        {
            return;
        }
        // Must run before buyGoods, because the product id it returns is what buyGoodsAsync puts
        // into the Midas request.
        String producId = getPayProductId(isCanChange, payItem, appKey, appmetadata);
        YsdkLogger.debug("producId:" + producId);
        PayBuyGoodsPara tmpBuyPara = new PayBuyGoodsPara();
        tmpBuyPara.zoneId = zoneId;
        tmpBuyPara.resData = resData;
        tmpBuyPara.ysdkExt = ysdkExt;
        tmpBuyPara.tokenType = 3;
        tmpBuyPara.prodcutId = producId;
        tmpBuyPara.isCanChange = isCanChange;
        tmpBuyPara.unit = payItem.unit;
        buyGoods(tmpBuyPara, listener);
    }


    /**
     * Returns without any listener callback when pay is disabled. Otherwise the arguments are
     * queued as message 3 for rechargeAsync.
     */
    @Override
    public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
    {
        YsdkLogger.debug("YSDK_PAY", "recharge start");
        if (!checkPayEnabled())
        {
            return;
        }
        RechargeData tmp = new RechargeData();
        tmp.zoneId = zoneId;
        tmp.saveValue = saveValue;
        tmp.isCanChange = isCanChange;
        tmp.resData = resData;
        tmp.ysdkExtInfo = ysdkExt;
        tmp.listener = listener;
        Message msg = Message.obtain(handler, 3, tmp);
        handler.sendMessage(msg);
    }

    /**
     * Passes the server's goods token URL to Midas with token type 1, leaving productId unset, and
     * goes through buyGoods.
     */
    @Override
    public void buyGoodsWithServerOrder(String zoneId, String goodsTokenUrl, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener)
    {
        YsdkLogger.debug("YSDK_PAY", "buyGoods with server order start");
        YsdkLogger.debug("YSDK_PAY", "url：" + goodsTokenUrl);
        if (!checkPayEnabled())
        {
            return;
        }
        PayBuyGoodsPara tmpBuyPara = new PayBuyGoodsPara();
        tmpBuyPara.zoneId = zoneId;
        tmpBuyPara.goodsTokenUrl = goodsTokenUrl;
        tmpBuyPara.resData = resData;
        tmpBuyPara.ysdkExt = ysdkExt;
        tmpBuyPara.tokenType = 1;
        tmpBuyPara.isCanChange = isCanChange;
        buyGoods(tmpBuyPara, listener);

    }


    @Override
    public void setLogEnable(boolean isDebug)
    {
        APMidasPayAPI.setLogEnable(isDebug);
    }

    /**
     * Registered with the message box each time a pay call is blocked while payEnabled is false.
     */
    public MsgBoxListener msgBoxListener = null;

    /**
     * True by default, so pay works until setPayEnabled turns it off.
     */
    public boolean payEnabled = true;

    /**
     * When pay is off, each blocked call reports a "YSDK_Pay_Disable" stat and registers the
     * stored message box listener if there is one. The caller returns without notifying its
     * PayListener.
     */
    private boolean checkPayEnabled()
    {
        if (!payEnabled)
        {
            reportPayStat("YSDK_Pay_Disable", -1, "Pay is disable by Server", null, System.currentTimeMillis());
            if (msgBoxListener != null)
            {
                MsgBoxManager.getInstance().register(msgBoxListener);
            }
        }
        return payEnabled;
    }

    /**
     * Only stores the flag and listener; the listener is registered later, when a pay call is
     * blocked.
     */
    @Override
    public void setPayEnabled(boolean enable, MsgBoxListener listener)
    {
        this.payEnabled = enable;
        this.msgBoxListener = listener;
    }


    /**
     * Clears the SpareCacheManager cache before releasing the manager.
     */
    @Override
    public void release()
    {
        SpareCacheManager.releaseCache();
        SpareCacheManager.release();
    }


    /**
     * Runs on the handler thread for message 4 and launches a Midas goods purchase with the
     * current login.
     */
    public void buyGoodsAsync(PayBuyGoodsPara buyPara, PayListener payListener)
    {
        YsdkLogger.debug("YSDK_PAY", "buyGoodsAsync start， zoneId：" + buyPara.zoneId);
        YsdkLogger.debug("YSDK_PAY", "buyGoodsAsync start， unit：" + buyPara.unit);
        YsdkLogger.debug("YSDK_PAY", "buyGoodsAsync start， isShowNum：" + buyPara.isShowNum);
        YsdkLogger.debug("YSDK_PAY", "buyGoodsAsync start， payChannel：" + buyPara.payChannel);
        YsdkLogger.debug("YSDK_PAY", "buyGoodsAsync start， isCanChange：" + buyPara.isCanChange);


        // Without an activity the method returns before any stat report, and the listener is never
        // notified.
        if (FrameworkManager.getInstance().getActivity() == null)
        {
            YsdkLogger.warn("YSDK_PAY", "YSDK Activity is null");
            VerificationManager.verifyActivityNull();
            return;
        }
        VerificationManager.verifyPayStart();

        // 调用米大师API发起支付时，先判断当前的登录态是否有效，如果无效直接返回支付失败，因为无登录态本来是没法支付的
        UserLoginRet loginRecord = UserApi.getInstance().getLoginRecord();
        YsdkLogger.debug("YSDK_PAY", loginRecord.toString());

        // An invalid login skips the launch and posts flag 3100 to the listener; the stat below is
        // still reported.
        if (loginRecord.ret != 0 || loginRecord.flag != 0)
        {
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "recharge check login record invalid;" + loginRecord.msg;
            ret.platform = loginRecord.platform;
            ret.ysdkExtInfo = buyPara.ysdkExt;

            postPayNotify(payListener, ret);
        } else
        {
            APMidasGoodsRequest request = new APMidasGoodsRequest();
            fillRequest(loginRecord, request);

            request.zoneId = buyPara.zoneId;//填写分区id
            request.mallType = buyPara.mallType;
            request.tokenType = buyPara.tokenType;

            // The optional fields productId, reserv and gameLogo are only set when present; unit
            // and payChannel fall back to "" when empty.
            if (!StringUtils.isEmpty(buyPara.prodcutId))
            {
                YsdkLogger.debug("prodcutId:" + buyPara.prodcutId);
                request.prodcutId = buyPara.prodcutId;
            }
            request.goodsTokenUrl = buyPara.goodsTokenUrl;
            request.isCanChange = buyPara.isCanChange;//填写是否可变额
            if (buyPara.resData != null)
            {
                request.resData = buyPara.resData;//透传数据需要填充到request中透传
            } else
            {
                YsdkLogger.warn("resData is null");
            }
            if (!StringUtils.isEmpty(buyPara.reserv))
            {
                YsdkLogger.debug("reserv:" + buyPara.reserv);
                request.reserv = buyPara.reserv;
            }
            if (StringUtils.isEmpty(buyPara.unit))
            {
                YsdkLogger.debug("bad unit:" + buyPara.unit);
                request.setUnit("");
            } else
            {
                request.setUnit(buyPara.unit);
            }
            request.setShowNum(buyPara.isShowNum);
            if (StringUtils.isEmpty(buyPara.payChannel))
            {
                YsdkLogger.debug("bad payChannel:" + buyPara.payChannel);
                request.setPayChannel("");
            } else
            {
                request.setPayChannel(buyPara.payChannel);
            }
            if (buyPara.gameLogo > 0)
            {
                YsdkLogger.debug("game logo:" + buyPara.gameLogo);
                request.gameLogo = buyPara.gameLogo;
            }


            // The PayCallback created here delivers the final result to payListener through the
            // handler.
            APMidasPayAPI.launchPay(FrameworkManager.getInstance().getActivity(), request, new PayCallback(buyPara.ysdkExt, payListener));
        }

        // Reported after either branch, using the login flag and message as the error, so a
        // launched purchase reports 0.
        Map<String, String> paramsMapStr = new HashMap<String, String>();
        paramsMapStr.put("zoneId", buyPara.zoneId);
        paramsMapStr.put("tokenType", String.valueOf(buyPara.tokenType));
        paramsMapStr.put("productId", buyPara.prodcutId);
        reportPayStat("YSDK_Pay_BuyGoods", loginRecord.flag, loginRecord.msg, paramsMapStr, System.currentTimeMillis());
    }

    /**
     * Runs on the handler thread for message 3. It follows buyGoodsAsync but sends a game request
     * that carries a save value instead of goods fields.
     */
    public void rechargeAsync(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExtInfo, PayListener payListener)
    {
        YsdkLogger.debug("YSDK_PAY", "rechargeAsync start， zoneId：" + zoneId);
        if (FrameworkManager.getInstance().getActivity() == null)
        {
            YsdkLogger.warn("YSDK_PAY", "YSDK Activity is null");
            VerificationManager.verifyActivityNull();
            return;
        }
        VerificationManager.verifyPayStart();

        // 调用米大师API发起支付时，先判断当前的登录态是否有效，如果无效直接返回支付失败，因为无登录态本来是没法支付的
        UserLoginRet loginRecord = UserApi.getInstance().getLoginRecord();
        YsdkLogger.debug("YSDK_PAY", loginRecord.toString());

        if (loginRecord.ret != 0 || loginRecord.flag != 0)
        {
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "recharge check login record invalid;" + loginRecord.msg;
            ret.platform = loginRecord.platform;
            ret.ysdkExtInfo = ysdkExtInfo;

            postPayNotify(payListener, ret);
        } else
        {
            // The resData value is passed through as given here, whereas buyGoodsAsync only sets
            // it when it is non-null.
            APMidasBaseRequest request = new APMidasGameRequest();
            fillRequest(loginRecord, request);

            request.zoneId = zoneId;
            request.saveValue = saveValue;
            request.isCanChange = isCanChange;
            request.resData = resData;
            APMidasPayAPI.launchPay(FrameworkManager.getInstance().getActivity(), request, new PayCallback(ysdkExtInfo, payListener));
        }
        // Reported after either branch with the login flag and message as the error code and text.
        Map<String, String> paramsMapStr = new HashMap<String, String>();
        paramsMapStr.put("zoneId", zoneId);
        paramsMapStr.put("saveValue", saveValue);
        reportPayStat("YSDK_Pay_ReCharge", loginRecord.flag, loginRecord.msg, paramsMapStr, System.currentTimeMillis());
    }


}

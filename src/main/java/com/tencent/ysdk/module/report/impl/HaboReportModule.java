/*
 * Collects timing and size records of network commands, samples them by result code, batches them
 * in memory and posts each batch as one URL-encoded form body. Callers enter through report, which
 * builds a ReportItem and posts it to a handler thread created in init. There, processReport turns
 * it into a CgiReportItem and flushes once the queue reaches maxCacheCount or the item forces it.
 * sendReport merges stored records into the queue and flattens them through prepareCgiData and
 * encodeUrl. ReportCallback clears everything on code 200 or retries through flushCache, which
 * moves the queue into ReportDatabase after three attempts. init must run before any report, since
 * it creates the queue, handler and random source.
 */
package com.tencent.ysdk.module.report.impl;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.ysdk.framework.FrameworkManager;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.framework.request.RequestTask;
import com.tencent.ysdk.libware.device.DeviceInfoUtils;
import com.tencent.ysdk.libware.device.NetworkUtils;
import com.tencent.ysdk.libware.file.YsdkLogger;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.report.ReportModule;
import com.tencent.ysdk.module.report.impl.db.ReportDatabase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HaboReportModule extends BaseModule implements ReportModule
{
  public static final int REPORT_FREQUENCY_FAILED = 100;
  public static final int REPORT_FREQUENCY_SUCCESS = 10;
  public static final String APP_ID_FOR_YSDK = "APP_ID_PLACEHOLDER";
  public static final String URL_REPORT_CGI = "http://wspeed.qq.com/w.cgi";
  public static final String REPORT_CGI = "report_cgi";
  public static final int REPORT_MAX = 5;
  /**
   * Background thread whose looper runs queue processing one message at a time; started in init.
   */
  public HandlerThread handlerThread = null;
  public Handler handler = null;
  /**
   * Holds CgiReportItem entries waiting to be sent, plus stored ones merged in by prepareCgiData;
   * a synchronized list, since ReportCallback also clears it.
   */
  public List reportQueue;
  public boolean reporting;
  /**
   * Percentage of successful records kept by sampling; read from config in init.
   */
  public int successFrequency = 0;
  /**
   * Queue size at which processReport flushes.
   */
  public int maxCacheCount = 0;
  /**
   * Attempt counter for the current batch; reset to 1 after a code 200 or after the queue is
   * stored.
   */
  public int reportTimes = 1;
  public Random random;

  public HaboReportModule()
  {
    this.reporting = false;
    this.reportTimes = 1;
    this.name = "report";
  }

  private void processReport(ReportItem paramReportItem)
  {
    // Elapsed milliseconds since the caller-supplied start time, sent as tmcost.
    long l = System.currentTimeMillis() - paramReportItem.startTime;
    Bundle localBundle = new Bundle();
    String str1 = NetworkUtils.getApn(FrameworkManager.getInstance().getNetworkType());
    localBundle.putString("apn", str1);
    localBundle.putString("appid", "APP_ID_PLACEHOLDER");
    localBundle.putString("commandid", paramReportItem.command);
    localBundle.putString("detail", paramReportItem.detail);
    // sdcard is 1 only when the external storage state is "mounted"; the wifi field carries the
    // raw network type value, not a flag.
    String str2 = "network=" + str1 + "&sdcard=" + (Environment.getExternalStorageState().equals("mounted") ? 1 : 0) + "&wifi=" + FrameworkManager.getInstance().getNetworkType();
    localBundle.putString("device", str2);
    int i = getFrequency(paramReportItem.resultCode);
    // sampling rate, kept within 1..100
    int j = i == 0 ? 100 : 100 / i;
    // A success with successFrequency 10 gives 100 / 10 = 10, one kept in ten; a failure gives 100
    // / 100 = 1. A frequency above 100 yields 0, which is raised to 1; a frequency of 0 gives 100.
    if (j <= 0)
      j = 1;
    else if (j > 100)
      j = 100;
    localBundle.putString("frequency", j + "");
    localBundle.putString("reqsize", "" + paramReportItem.reqSize);
    localBundle.putString("resultcode", "" + paramReportItem.resultCode);
    localBundle.putString("rspsize", "" + paramReportItem.rspSize);
    localBundle.putString("tmcost", "" + l);
    localBundle.putString("touin", "1000");
    // Each record that passed sampling is queued here, but only flushCache sends, so below the
    // threshold a record waits for later ones.
    this.reportQueue.add(new CgiReportItem(localBundle));
    int k = this.reportQueue.size();
    YsdkLogger.info("YSDK_Report", "dataSize:" + k);
    // With maxCacheCount 5, the fifth queued item triggers a flush; a forced item flushes at once,
    // even if it is the first.
    if ((isCountReached(k)) || (paramReportItem.forceReport))
      flushCache();
  }

  /**
   * Runs on the caller's thread and only filters the record and hands it over, so processReport
   * and its queue writes run one at a time on the handler thread.
   */
  private void queueReport(String paramString1, long paramLong1, long paramLong2, long paramLong3, int paramInt, String paramString2, boolean paramBoolean)
  {
    if (FrameworkManager.getInstance().isDebug())
      YsdkLogger.info("YSDK_Report", "-->reportCgi, command: " + paramString1 + " | startTime: " + paramLong1 + " | reqSize:" + paramLong2 + " | rspSize: " + paramLong3 + " | responseCode: " + paramInt + " | detail: " + paramString2);
    // Unforced records pass only when isFrequencyAvailable draws them, so about successFrequency
    // percent of successes and all failures go on.
    if ((!isFrequencyAvailable(paramInt)) && (!paramBoolean))
      return;
    ReportItem localReportItem = new ReportItem();
    localReportItem.command = paramString1;
    localReportItem.startTime = paramLong1;
    localReportItem.reqSize = paramLong2;
    localReportItem.rspSize = paramLong3;
    localReportItem.resultCode = paramInt;
    localReportItem.detail = paramString2;
    localReportItem.forceReport = paramBoolean;
    // Code 1 is the one ReportHandler maps to processReport.
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localReportItem;
    this.handler.sendMessage(localMessage);
  }

  /**
   * Starting at 1, successive sendReport calls raise reportTimes to 2, 3 and 4, so after three
   * failed sends the next flush sees 4, stores the queue and resets the counter.
   */
  private void flushCache()
  {
    // after too many attempts the queue is stored instead of sent
    if (this.reportTimes > 3)
    {
      YsdkLogger.info("YSDK_Report", "reportTimes more, save");
      ReportDatabase.save("report_cgi", this.reportQueue);
      this.reportQueue.clear();
      this.reportTimes = 1;
      return;
    }
    sendReport();
  }

  /**
   * Builds key=value pairs joined by "&", with each side URL-encoded, in the bundle's keySet
   * order; values other than String or String[] are skipped, and a null bundle gives an empty
   * string.
   */
  public static String encodeUrl(Bundle paramBundle)
  {
    if (paramBundle == null)
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    // Stays set until the first pair is written, so the result never starts with "&".
    int i = 1;
    for (String str : paramBundle.keySet())
    {
      Object localObject = paramBundle.get(str);
      if (((localObject instanceof String)) || ((localObject instanceof String[])))
      {
        if ((localObject instanceof String[]))
        {
          if (i != 0)
            i = 0;
          else
            localStringBuilder.append("&");
          localStringBuilder.append(URLEncoder.encode(str) + "=");
          String[] arrayOfString = paramBundle.getStringArray(str);
          if (arrayOfString != null)
            for (int j = 0; j < arrayOfString.length; j++)
            {
              String str2 = arrayOfString[j];
              // Array elements are joined with commas, and the comma goes through the encoder too,
              // so {"a","b"} becomes a%2Cb.
              if (j != 0)
                str2 = "," + arrayOfString[j];
              localStringBuilder.append(URLEncoder.encode(str2));
            }
        }
        else
        {
          if (i != 0)
            i = 0;
          else
            localStringBuilder.append("&");
          localStringBuilder.append(URLEncoder.encode(str) + "=" + URLEncoder.encode(paramBundle.getString(str)));
        }
      }
    }
    return localStringBuilder.toString();
  }

  /**
   * Creates every object that report depends on; calling report before init fails on a null
   * random, handler or queue.
   */
  @Override
  public void init()
  {
    YsdkLogger.info("YSDK_Report", "HaboReportModule init start");
    this.random = new Random();
    this.reportQueue = Collections.synchronizedList(new ArrayList());
    this.handlerThread = new HandlerThread("YSDK_TEMP");
    this.handlerThread.start();
    this.handler = new ReportHandler(this.handlerThread.getLooper());
    // Config values replace the defaults: 10 percent sampling for successes and a batch size of 5
    // records.
    this.successFrequency = Config.readConfig("YSDK_REPORT_FREQUENCY_SUCCESS", 10);
    this.maxCacheCount = Config.readConfig("YSDK_REPORT_CACHE_MAX", 5);
    YsdkLogger.info("YSDK_Report", "HaboReportModule init end");
  }

  @Override
  public void report(String paramString, long paramLong1, long paramLong2, long paramLong3, int paramInt)
  {
    // Passes true for forceReport, so records from this entry point ignore the sampling result and
    // each one triggers a flush.
    queueReport(paramString, paramLong1, paramLong2, paramLong3, paramInt, "", true);
  }

  /**
   * Draws 0..99 and accepts the draw when it is below the frequency: a failure with frequency 100
   * always passes, and a success with frequency 10 passes only for draws 0..9.
   */
  public boolean isFrequencyAvailable(int paramInt)
  {
    Log.d("YSDK_Report", "-->availableFrequency, result: " + paramInt);
    int i = getFrequency(paramInt);
    boolean f = false;
    if (this.random.nextInt(100) < i)
      f = true;
    Log.d("YSDK_Report", "-->availableFrequency, result: " + f + " | frequency: " + i);
    return f;
  }

  public int getFrequency(int paramInt)
  {
    // Any nonzero result code counts as a failure and is always sampled at 100.
    return paramInt == 0 ? this.successFrequency : 100;
  }

  /**
   * Builds one request holding the whole queue without clearing it; only ReportCallback or
   * flushCache empties the queue, so records stay queued until an outcome arrives.
   */
  public void sendReport()
  {
    YsdkLogger.info("YSDK_Report", "reportTimes:" + this.reportTimes);
    try
    {
      // Counted before the data is prepared, so even an attempt that finds nothing to send uses up
      // one of the three tries.
      this.reportTimes = (1 + this.reportTimes);
      Bundle localBundle = prepareCgiData();
      if (localBundle == null)
        return;
      byte[] arrayOfByte = StringUtils.toBytes(encodeUrl(localBundle));
      RequestTask localReportRequest = new ReportRequest(this, null);
      localReportRequest.body = arrayOfByte;
      localReportRequest.callback = new ReportCallback();
      RequestManager.getInstance().send(localReportRequest);
      return;
    }
    catch (Exception localException)
    {
      YsdkLogger.error("YSDK_Report", localException);
    }
  }

  public boolean isCountReached(int paramInt)
  {
    int i = this.maxCacheCount;
    YsdkLogger.info("YSDK_Report", "-->availableCount, | dataSize: " + paramInt + " | maxcount: " + i);
    // True at or above the limit; a maxCacheCount of 0 or less flushes on every record.
    return paramInt >= i;
  }

  /**
   * Returns null when there is nothing to send or the first item is null; otherwise returns one
   * bundle with shared header fields plus ten indexed fields per queued record.
   */
  public Bundle prepareCgiData()
  {
    if (this.reportQueue.size() == 0)
      return null;
    CgiReportItem localCgiReportItem = (CgiReportItem)this.reportQueue.get(0);
    if (localCgiReportItem == null)
    {
      YsdkLogger.info("YSDK_Report", "-->prepareCgiData, the 0th cgireportitem is null.");
      return null;
    }
    // The appid of the first queued record is used for the whole batch.
    String str1 = (String)localCgiReportItem.params.get("appid");
    // Stored items are moved into the queue, after the live ones, so a retry does not add them
    // again; flushCache stores the queue once more if the sends keep failing.
    List localList = ReportDatabase.load("report_cgi");
    if (localList != null) {
      this.reportQueue.addAll(localList);
      ReportDatabase.clear("report_cgi");
    }
    YsdkLogger.info("YSDK_Report", "-->prepareCgiData, mCgiList size: " + this.reportQueue.size());
    if (this.reportQueue.size() == 0)
      return null;
    Bundle localBundle = new Bundle();
    try
    {
      localBundle.putString("appid", str1);
      localBundle.putString("releaseversion", "YSDK_AND_" + FrameworkManager.getInstance().getVersion());
      localBundle.putString("device", Build.DEVICE);
      localBundle.putString("qua", "YSDK_AND_" + FrameworkManager.getInstance().getVersion());
      localBundle.putString("key", "apn,frequency,commandid,resultcode,tmcost,reqsize,rspsize,detail,touin,deviceinfo");
      // Record i's fields go under keys i_1 to i_10, in the order listed under key; for example,
      // the second record's commandid is stored as 1_3.
      for (int i = 0; i < this.reportQueue.size(); i++)
      {
        CgiReportItem localCgiReportItem2 = (CgiReportItem)this.reportQueue.get(i);
        String str2 = (String)localCgiReportItem2.params.get("apn");
        String str3 = (String)localCgiReportItem2.params.get("frequency");
        String str4 = (String)localCgiReportItem2.params.get("commandid");
        String str5 = (String)localCgiReportItem2.params.get("resultcode");
        String str6 = (String)localCgiReportItem2.params.get("tmcost");
        String str7 = (String)localCgiReportItem2.params.get("reqsize");
        String str8 = (String)localCgiReportItem2.params.get("rspsize");
        String str9 = (String)localCgiReportItem2.params.get("detail");
        String str10 = (String)localCgiReportItem2.params.get("touin");
        // Field 10 joins the current network info, read at send time, with the device string saved
        // when the record was queued.
        String str11 = DeviceInfoUtils.getNetworkInfo(FrameworkManager.getInstance().getNetworkType()) + "&" + (String)localCgiReportItem2.params.get("device");
        localBundle.putString(i + "_1", str2);
        localBundle.putString(i + "_2", str3);
        localBundle.putString(i + "_3", str4);
        localBundle.putString(i + "_4", str5);
        localBundle.putString(i + "_5", str6);
        localBundle.putString(i + "_6", str7);
        localBundle.putString(i + "_7", str8);
        localBundle.putString(i + "_8", str9);
        localBundle.putString(i + "_9", str10);
        localBundle.putString(i + "_10", str11);
      }
    }
    catch (Exception localException)
    {
      YsdkLogger.error("YSDK_Report", localException);
      return null;
    }
    YsdkLogger.info("YSDK_Report", "-->prepareCgiData, end. params: " + localBundle.toString());
    return localBundle;
  }

  /**
   * Each outcome ends one send attempt. Only code 200 drops the queued and stored records; any
   * other code, or a failure, goes back through flushCache, which either resends or stores.
   */
  private class ReportCallback extends RequestCallback
  {
    public ReportCallback()
    {
    }

    @Override
    public void onSuccess(int paramInt, String paramString)
    {
      if (200 == paramInt)
      {
        YsdkLogger.info("YSDK_Report", "succ:" + paramInt);
        ReportDatabase.clear("report_cgi");
        HaboReportModule.this.reportQueue.clear();
        // Resetting to 1 gives the next batch a full three attempts.
        HaboReportModule.this.reportTimes = 1;
        return;
      }
      YsdkLogger.info("YSDK_Report", "succ:" + paramInt);
      HaboReportModule.this.flushCache();
    }

    @Override
    public void onFailure(int paramInt, String paramString)
    {
      YsdkLogger.info("YSDK_Report", "fail:" + paramInt + ";error:" + paramString);
      HaboReportModule.this.flushCache();
    }
  }

  /**
   * Raw record passed from queueReport to the handler thread before it is turned into a bundle.
   */
  private class ReportItem
  {
    public String command = "";
    public long startTime = 0L;
    public long reqSize = 0L;
    public long rspSize = 0L;
    public int resultCode = 0;
    public String detail = "";
    /**
     * Defaults to true, but queueReport always sets this field explicitly.
     */
    public boolean forceReport = true;

    public ReportItem()
    {
    }
  }

  /**
   * Runs on handlerThread's looper, so the processReport calls and the flushes they start never
   * overlap each other.
   */
  private class ReportHandler extends Handler
  {
    public ReportHandler(Looper looper)
    {
      super(looper);
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      switch (paramMessage.what)
      {
      default:
        return;
      // Code 2 sends the current queue without adding a record.
      case 2:
        HaboReportModule.this.sendReport();
        return;
      case 1:
      }
      // A message with code 1 that carries no ReportItem is logged and dropped.
      if ((paramMessage.obj == null) || (!(paramMessage.obj instanceof HaboReportModule.ReportItem)))
      {
        YsdkLogger.warn("YSDK_Report", "doReportCgi para is bad");
        return;
      }
      YsdkLogger.info("YSDK_Report", "doReportCgi");
      HaboReportModule.ReportItem localReportItem = (HaboReportModule.ReportItem)paramMessage.obj;
      HaboReportModule.this.processReport(localReportItem);
    }
  }
}

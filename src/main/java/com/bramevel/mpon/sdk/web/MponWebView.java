/*
 * Hosts web content in a JavaScript bridge WebView and routes named requests from the page to
 * native listeners. Each handler keeps the page's reply function in callbacks under the action
 * name, then hands the name and the raw data string to the ActionListeners through dispatchAction.
 * A listener later answers by calling one of the callbackWith methods with the same name; that
 * method removes the stored function and sends it a JSON string. The notify methods go the other
 * way and call page-side handlers. Each constructor applies the settings and registers the
 * handlers, and destroy empties both collections.
 */
package com.bramevel.mpon.sdk.web;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import app.network.core.BaseResponse;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.bramevel.mpon.sdk.utils.DataJsonTranslation;
import com.bramevel.mpon.sdk.utils.MponLog;

import java.util.HashMap;
import java.util.Vector;

public class MponWebView extends BridgeWebView {
    /**
     * Stays null until setActivity is called; getActivity is the only reader here.
     */
    public Activity activity;
    /**
     * Pending reply functions keyed by action name, at most one per name; a second request for the
     * same action before the first is answered replaces the first entry.
     */
    public HashMap<String, CallBackFunction> callbacks = new HashMap<>();
    /**
     * Vector synchronizes add, remove and contains, and listeners are called in the order they
     * were added.
     */
    public Vector<ActionListener> actionListeners = new Vector<ActionListener>();

    /**
     * The reply function is stored before dispatchAction runs, so a listener that answers at once
     * from inside onAction finds it in the map. New actions must use the same string for the map
     * key and the dispatched name, because the callbackWith methods look the reply up by that
     * string.
     */
    public final void registerHandlers() {
        registerHandler("showToast", (data, function) -> {
            callbacks.put("showToast", function);
            dispatchAction("showToast", data);
        });

        registerHandler("hideToast", (data, function) -> {
            callbacks.put("hideToast", function);
            dispatchAction("hideToast", data);
        });

        registerHandler("vibrateShort", (data, function) -> {
            callbacks.put("vibrateShort", function);
            dispatchAction("vibrateShort", data);
        });

        registerHandler("vibrateLong", (data, function) -> {
            callbacks.put("vibrateLong", function);
            dispatchAction("vibrateLong", data);
        });

        registerHandler("showLoading", (data, function) -> {
            callbacks.put("showLoading", function);
            dispatchAction("showLoading", data);
        });

        registerHandler("hideLoading", (data, function) -> {
            callbacks.put("hideLoading", function);
            dispatchAction("hideLoading", data);
        });

        registerHandler("showAlert", (data, function) -> {
            callbacks.put("showAlert", function);
            dispatchAction("showAlert", data);
        });

        registerHandler("shareAppMessage", (data, function) -> {
            callbacks.put("shareAppMessage", function);
            dispatchAction("shareAppMessage", data);
        });

        registerHandler("getClipboardData", (data, function) -> {
            callbacks.put("getClipboardData", function);
            dispatchAction("getClipboardData", data);
        });

        registerHandler("getScreenBrightness", (data, function) -> {
            callbacks.put("getScreenBrightness", function);
            dispatchAction("getScreenBrightness", data);
        });

        registerHandler("setScreenBrightness", (data, function) -> {
            callbacks.put("setScreenBrightness", function);
            dispatchAction("setScreenBrightness", data);
        });

        registerHandler("setKeepScreenOn", (data, function) -> {
            callbacks.put("setKeepScreenOn", function);
            dispatchAction("setKeepScreenOn", data);
        });

        registerHandler("getSystemInfoSync", (data, function) -> {
            callbacks.put("getSystemInfoSync", function);
            dispatchAction("getSystemInfoSync", data);
        });

        registerHandler("getSystemInfo", (data, function) -> {
            callbacks.put("getSystemInfo", function);
            dispatchAction("getSystemInfo", data);
        });

        registerHandler("createBannerAd", (data, function) -> {
            callbacks.put("createBannerAd", function);
            dispatchAction("createBannerAd", data);
        });
        registerHandler("bannerShow", (data, function) -> {
            callbacks.put("bannerShow", function);
            dispatchAction("bannerShow", data);
        });
        registerHandler("bannerHide", (data, function) -> {
            callbacks.put("bannerHide", function);
            dispatchAction("bannerHide", data);
        });
        registerHandler("createRewardedVideoAd", (data, function) -> {
            callbacks.put("createRewardedVideoAd", function);
            dispatchAction("createRewardedVideoAd", data);
        });

        registerHandler("rewardedVideoAdShow", (data, function) -> {
            callbacks.put("rewardedVideoAdShow", function);
            dispatchAction("rewardedVideoAdShow", data);
        });

        registerHandler("getMenuButtonBoundingClientRect", (data, function) -> {
            callbacks.put("getMenuButtonBoundingClientRect", function);
            dispatchAction("getMenuButtonBoundingClientRect", data);
        });

        registerHandler("setClipboardData", (data, function) -> {
            callbacks.put("setClipboardData", function);
            dispatchAction("setClipboardData", data);
        });

        registerHandler("bannerDestroy", (data, function) -> {
            callbacks.put("bannerDestroy", function);
            dispatchAction("bannerDestroy", data);
        });
        registerHandler("navigateToMiniProgram", (data, function) -> {
            callbacks.put("navigateToMiniProgram", function);
            dispatchAction("navigateToMiniProgram", data);
        });
        registerHandler("login", (data, function) -> {
            callbacks.put("login", function);
            dispatchAction("login", data);
        });
    }

    /**
     * Called from each constructor right after super, before the handlers are registered.
     * JavaScript must stay enabled for the bridge to work, and LOAD_NO_CACHE makes each load skip
     * the HTTP cache.
     */
    public final void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * All three constructors do the same setup, so the view behaves alike whether it is built in
     * code or inflated from XML.
     */
    public MponWebView(Context context) {
        super(context);
        configureSettings();
        registerHandlers();
    }

    public MponWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
        registerHandlers();
    }

    public MponWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
        registerHandlers();
    }

    /**
     * Pending reply functions are dropped without being called, so page requests still waiting get
     * no answer.
     */
    @Override
    public void destroy() {
        super.destroy();
        callbacks.clear();
        actionListeners.clear();
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each notify method calls the named page handler with no data and no reply callback.
     */
    public void notifyClose() {
        callHandler("onClose", null, null);
    }

    public void notifyHide() {
        callHandler("onHide", null, null);
    }

    public void notifyShow() {
        callHandler("onShow", null, null);
    }

    public final void dispatchAction(String action, String data) {
        // The try wraps the whole loop, so a listener that throws stops this action from reaching
        // the listeners after it, and that listener is dropped.
        ActionListener current = null;
        try {
            for (ActionListener listener : actionListeners) {
                current = listener;
                listener.onAction(this, action, data);
            }
        } catch (Exception e) {
            MponLog.e("Mpon webview dispatchAction error", e);
            actionListeners.remove(current);
        }
    }

    /**
     * Replies with a success code carried as the string "0"; for example, data "abc" sends
     * {"code":"0","data":"abc"}. Because the function is removed, each request is answered at most
     * once, and a later call for the same action does nothing.
     */
    public void callbackWithData(@Nullable String action, @Nullable String data) {
        CallBackFunction function = callbacks.remove(action);
        if (null != function) {
            JsonObject jsonMap = new JsonObject();
            jsonMap.addProperty("code", "0");
            jsonMap.addProperty("data", data);
            function.onCallBack(jsonMap.toString());
        }
    }

    /**
     * data is serialized by Gson, so any Gson-serializable object works; with Gson's defaults a
     * null data field is left out of the output.
     */
    public void callbackWithResult(@Nullable String action, int resultCode, @Nullable Object data) {
        CallBackFunction function = callbacks.remove(action);

        BaseResponse baseResponse = new BaseResponse();
        baseResponse.code = resultCode;
        baseResponse.data = data;

        if (null != function) {
            // The body is the JSON of BaseResponse with the given code and data.
            function.onCallBack(DataJsonTranslation.objectToJson(baseResponse));
        }
    }

    /**
     * Like callbackWithData, but the caller chooses the code and it is written as a JSON number;
     * code 2 with data "x" sends {"code":2,"data":"x"}.
     */
    public void callbackWithCode(@Nullable String action, @Nullable String data, Number code) {
        CallBackFunction function = callbacks.remove(action);
        if (null != function) {
            JsonObject jsonMap = new JsonObject();
            jsonMap.addProperty("code", code);
            jsonMap.addProperty("data", data);
            function.onCallBack(jsonMap.toString());
        }
    }

    /**
     * json must be non-null whenever a callback is pending, since its toString is called.
     */
    public void callbackWithJson(@Nullable String action, JsonObject json) {
        CallBackFunction function = callbacks.remove(action);
        if (null != function) {
            function.onCallBack(json.toString());
        }
    }

    /**
     * Duplicates are judged by equals, so a listener added twice still gets each action once.
     */
    public void addActionListener(ActionListener listener) {
        if (!actionListeners.contains(listener))
            actionListeners.add(listener);
    }

    /**
     * action is the handler name the page called and data is its raw argument string; to reply,
     * pass that same action name to a callbackWith method.
     */
    public interface ActionListener {
        void onAction(MponWebView view, String action, String data);
    }
}

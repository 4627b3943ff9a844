/*
 * Replacement for the JsBridge library (not served here): a WebView that passes messages between the
 * page and Java by handler name.
 *
 * The page sends with window.WebViewJavascriptBridge.callHandler(name, data, callback); the
 * shim below, put into each page when it has loaded, hands that to the Java object
 * "WebViewJavascriptBridgeNative", whose send(name, data, callbackId) runs the handler
 * registered under that name on the main thread. Its reply goes back to the page's callback.
 * Java calls the page with callHandler(name, data, callback): the page answers through the
 * handler it registered with window.WebViewJavascriptBridge.registerHandler(name, fn).
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String NATIVE = "WebViewJavascriptBridgeNative";
    static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "WebViewJavascriptBridgeNative.send(name,typeof data==='string'?data:JSON.stringify(data||{}),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_handle:function(name,data,id){var h=hs[name];if(h)h(data,function(r){"
            + "if(id)WebViewJavascriptBridgeNative.reply(id,typeof r==='string'?r:JSON.stringify(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> replies = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), NATIVE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript(SHIM, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler of that name; its answer reaches callback.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java_" + (++nextId);
            replies.put(id, callback);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handle("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ")", null);
    }

    /**
     * The Java side of the page's bridge; the page calls it on a background thread.
     */
    class Native {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, reply -> {
                    if (callbackId != null && !callbackId.isEmpty()) {
                        evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(reply == null ? "" : reply) + ")", null);
                    }
                });
            });
        }

        @JavascriptInterface
        public void reply(String callbackId, String data) {
            main.post(() -> {
                CallBackFunction callback = replies.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}

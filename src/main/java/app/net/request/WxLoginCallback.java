/*
 * Forwards the WxLoginBean from the response body to the listener. On error the inherited handling
 * runs and the listener then gets null. A successful response that carries no data also gives
 * null, and a null listener receives nothing.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.WxLoginBean;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

public class WxLoginCallback extends ApiCallback<BaseResponse<WxLoginBean>>{
    public final ApiRepository repository;
    public final Callback listener;

    public WxLoginCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<WxLoginBean>> result) {
        WxLoginBean bean = result.body().data;
        if (listener != null) {
            listener.call(bean);
        }
    }

    @Override
    public void onError(int e) {
        super.onError(e);
        if (listener != null) {
            listener.call(null);
        }
    }
}

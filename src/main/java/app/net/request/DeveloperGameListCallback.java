/*
 * Delivers the developer game list bean from the response body to the listener. On error it runs
 * the inherited handling, logs the error code with the call name, and passes null, so the listener
 * must treat null as failure. With no listener nothing is delivered.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.DeveloperGameListRespBean;
import com.bramevel.mpon.sdk.utils.MponLog;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

public class DeveloperGameListCallback extends ApiCallback<BaseResponse<DeveloperGameListRespBean>> {
    public final ApiRepository repository;
    public final Callback listener;

    public DeveloperGameListCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<DeveloperGameListRespBean>> result) {
        DeveloperGameListRespBean bean = result.body().data;
        if (listener != null) {
            listener.call(bean);
        }
    }

    @Override
    public void onError(int e) {
        super.onError(e);
        MponLog.e("getDeveloperGameList onError : " + e);
        if (listener != null) {
            listener.call(null);
        }
    }
}

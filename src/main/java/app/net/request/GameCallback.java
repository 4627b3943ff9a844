/*
 * Delivers the game details from loadGame's response body to the listener, or null after the
 * inherited error handling runs, so null covers both failure and missing data. Nothing is called
 * when no listener was given.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.GameBean;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

public class GameCallback extends ApiCallback<BaseResponse<GameBean>>{
    public final ApiRepository repository;
    public final Callback listener;

    public GameCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<GameBean>> result) {
        GameBean bean = result.body().data;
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

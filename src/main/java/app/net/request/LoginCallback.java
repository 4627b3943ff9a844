/*
 * Passes the login bean from the response body to the listener. On error the base class handles
 * the code first and the listener then receives null. With no listener, neither path delivers
 * anything.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.LoginBean;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

public class LoginCallback extends ApiCallback<BaseResponse<LoginBean>>{
    public final ApiRepository repository;
    public final Callback listener;

    public LoginCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Response<BaseResponse<LoginBean>> result) {
        LoginBean bean = result.body().data;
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

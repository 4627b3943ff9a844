/*
 * Hands the developer login result from the response body to the listener. An error first goes to
 * the inherited handler, is then logged with its code, and ends in a null delivery. A success
 * whose body holds no data also yields null.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.DeveloperLoginResBean;
import com.bramevel.mpon.sdk.utils.MponLog;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

public class DeveloperLoginCallback extends ApiCallback<BaseResponse<DeveloperLoginResBean>> {
    public final ApiRepository repository;
    public final Callback listener;

    public DeveloperLoginCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<DeveloperLoginResBean>> result) {
        DeveloperLoginResBean bean = result.body().data;
        if (listener != null) {
            listener.call(bean);
        }
    }

    @Override
    public void onError(int e) {
        super.onError(e);
        MponLog.e("developerLogin onError : " + e);
        if (listener != null) {
            listener.call(null);
        }
    }
}

/*
 * Passes the billboard list from a successful response's body to the caller's listener. On error
 * the inherited handling runs first and the listener then gets null, so a null list means either
 * failure or a response without data. A null listener just skips delivery.
 */
package app.net.request;

import com.bramevel.mpon.sdk.network.bean.BillboardBean;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;
import app.network.core.Callback;

import retrofit2.Response;

import java.util.List;

public class BillboardCallback extends ApiCallback<BaseResponse<List<BillboardBean>>> {
    public final ApiRepository repository;
    public final Callback listener;

    public BillboardCallback(ApiRepository repository, Callback listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<BaseResponse<List<BillboardBean>>> result) {
        List<BillboardBean> list = result.body().data;
        if (listener != null) {
            listener.call(list);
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

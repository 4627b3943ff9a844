/*
 * Completes a statistics upload sent by reportEvent. Success does nothing, and errors get only the
 * inherited ApiCallback handling.
 */
package app.net.request;

import app.network.core.ApiCallback;
import app.network.core.BaseResponse;

import retrofit2.Response;

public class ReportSuccessCallback extends ApiCallback<BaseResponse> {
    public final ApiRepository repository;

    public ReportSuccessCallback(ApiRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSuccess(Response<BaseResponse> result) {
    }
}

/*
 * Adapts Retrofit callbacks to an onSuccess/onError pair. A response with a body goes to
 * onSuccess. An unknown host or socket timeout becomes 404, and any other failure becomes 500.
 */
package app.network.core;

import retrofit2.Call;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ApiCallback<T extends BaseResponse> implements retrofit2.Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit leaves body null for non-2xx statuses, so those also end as error 500.
        if (response.body() != null) {
            onSuccess(response);
        } else {
            onError(500);
        }
    }

    public abstract void onSuccess(Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            onError(404);
        } else {
            onError(500);
        }
    }

    public void onError(int errorCode) {
        // Empty by default.
    }
}

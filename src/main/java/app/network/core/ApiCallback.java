package app.network.core;

import e.E;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ApiCallback<T extends BaseResponse> implements e.d_2<T> {

    @Override
    public void a(e.b_2<T> call, E<T> response) {
        if (response.a() != null) {
            onSuccess(response);
        } else {
            onError(500);
        }
    }

    public abstract void onSuccess(E<T> response);

    @Override
    public void a(e.b_2<T> call, Throwable t) {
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

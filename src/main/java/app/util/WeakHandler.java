/*
 * Handler that holds its owner through a weak reference and dispatches no message once the owner
 * has been collected. Pending messages therefore do not keep the owner alive.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    public final WeakReference<T> reference;

    public WeakHandler(T value) {
        // The no-argument super constructor binds to the calling thread's Looper.
        super();
        reference = new WeakReference<>(value);
    }

    @Nullable
    public T get() {
        return reference.get();
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (get() != null) {
            super.dispatchMessage(msg);
        }
    }
}

/*
 * Process-wide registry of message callbacks; postMessage queues a dispatch on the main thread, so
 * callbacks run there, in registration order, whichever thread posted.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;

import com.bramevel.mpon.sdk.interfaces.MessageCallback;

import java.util.Vector;

public class MessageCenter {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile MessageCenter instance;
  Vector<MessageCallback> callbacks = new Vector<>();
  private Handler handler = new Handler(Looper.getMainLooper());

  public static MessageCenter getInstance() {
    if (instance == null) {
      synchronized (MessageCenter.class) {
        if (instance == null) {
          instance = new MessageCenter();
        }
      }
    }
    return instance;
  }

  public void addCallback(MessageCallback callback) {
    // A callback already registered is not added twice, so it gets each message once.
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  public void removeCallback(MessageCallback callback) {
    if (callbacks.contains(callback)) {
      callbacks.remove(callback);
    }
  }

  public void postMessage(int what, Object obj) {
    handler.post(new MessageDispatchTask(this, what, obj));
  }
}

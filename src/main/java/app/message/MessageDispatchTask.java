package app.message;

import com.bramevel.mpon.sdk.interfaces.MessageCallback;

import java.util.ArrayList;

class MessageDispatchTask implements Runnable {

  private final MessageCenter center;
  private final int what;
  private final Object obj;

  public MessageDispatchTask(MessageCenter center, int what, Object obj) {
    this.center = center;
    this.what = what;
    this.obj = obj;
  }

  @Override
  public void run() {
    // Copies the callback list when the task runs, so callbacks added or removed before dispatch are
    // honoured, and one added or removed during dispatch does not break the loop.
    for (MessageCallback callback : new ArrayList<>(center.callbacks)) {
      callback.onMessage(what, obj);
    }
  }
}

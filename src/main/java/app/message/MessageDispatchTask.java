package app.message;

import com.bramevel.mpon.sdk.interfaces.MessageCallback;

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
    // Reads the live callback list when the task runs, so callbacks added or removed before
    // dispatch are honoured.
    for (MessageCallback callback : MessageCenter.getCallbacks(center)) {
      callback.onMessage(what, obj);
    }
  }
}

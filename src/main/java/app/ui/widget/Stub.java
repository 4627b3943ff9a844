/*
 * Both start and stop throw a NullPointerException on any call.
 */
package app.ui.widget;

public class Stub {
    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }
}

/*
 * Result listener; implementations here treat a null result as failure.
 */
package app.network.core;

public interface Callback<T> {
    void call(T result);
}

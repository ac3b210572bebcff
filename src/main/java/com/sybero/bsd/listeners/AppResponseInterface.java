/*
 * Generic callback pair reporting either a typed result or a failure message.
 */
package com.sybero.bsd.listeners;

public interface AppResponseInterface<T> {
    void onSuccess(T response);

    void onFailed(String message);
}

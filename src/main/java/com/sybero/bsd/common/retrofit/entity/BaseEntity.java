package com.sybero.bsd.common.retrofit.entity;

/**
 * The backend's answer: success, message and the data of type T.
 */
public class BaseEntity<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

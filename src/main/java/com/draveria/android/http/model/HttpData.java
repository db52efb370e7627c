package com.draveria.android.http.model;

/**
 * The server's answer envelope: code 200 means success, any other code carries the reason in
 * message.
 */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}

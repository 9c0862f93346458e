/*
 * The envelope that every reply bean here extends; each subclass fixes T to its own payload type.
 * success is a flag kept apart from status, so the two are read independently.
 */
package com.elderen.bean;

/**
 * The common reply: status 1 is success, -1 an expired login; data holds the payload.
 */
public class BaseBean<T> {

    private int status;
    private String message;
    private T data;
    private boolean success;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}

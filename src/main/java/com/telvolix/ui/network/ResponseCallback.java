package com.telvolix.ui.network;

/**
 * Answer of one NetworkAdapter call, delivered on the main thread.
 */
public abstract class ResponseCallback<T> {

    /** The parsed answer; it may carry a genericServerError that the screen reads. */
    public abstract void success(T t);

    /** The call failed: the server's error answer, or no answer at all. */
    public abstract void failure(RestError error);
}

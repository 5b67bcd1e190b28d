/*
 * Receives a request's outcome: an error string on failure, or a value of type T on success.
 */
package com.fensatia.gamesdk.net.callback;

public interface BzHttpCallback<T> {

    void onFailed(String error);

    void onSuccess(T bzBaseResp);
}

package com.getui.gtc.request;

import java.util.Map;

/**
 * Hears how a request ended. Called as onResponse/onError/onException; listeners may implement
 * onSuccess/onFailure instead, which onResponse and onError hand on to.
 */
public interface ResponseListener {

    default void onResponse(Map<String, String> headers, Map<String, String> response) {
        onSuccess(headers, response);
    }

    default void onError(String responseString) {
        onFailure(responseString);
    }

    default void onException(Exception e) {
    }

    default void onSuccess(Map<String, String> headers, Map<String, String> response) {
    }

    default void onFailure(String error) {
    }
}

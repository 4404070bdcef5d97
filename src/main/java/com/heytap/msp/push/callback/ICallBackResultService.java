/*
 * One callback per push request the app can make; each but onError gets a response code, most with
 * that request's result.
 */
package com.heytap.msp.push.callback;

/** The results of the app's push requests. */
public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message);
}

package com.getui.gtc.api;

import android.os.RemoteException;

/** Receives the gtc cid once it is known. */
public interface GtcIdCallback {

    void onSuccess(String cid) throws RemoteException;

    void onFailure(String failMsg) throws RemoteException;

    /** Base of the callbacks that the app hands in; the SDK runs in-process, so nothing is marshalled. */
    abstract class Stub implements GtcIdCallback {
    }
}

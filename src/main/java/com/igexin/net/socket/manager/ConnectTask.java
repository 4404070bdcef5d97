/*
 * Opens a TCP socket to the configured connect address and reports the outcome to a
 * ConnectionListener. connect() clears the ConnectManager cache, splits the address into host and
 * port, calls onStart, and connects with a ten-second timeout. It then stores SUCCESS or FAILURE
 * in the shared state unless a cancel has already set CANCELLED, and marks the task finished.
 * onComplete later turns that state into onClosed, onError or onConnected, then drops the listener
 * so a later call reports nothing.
 */
package com.igexin.net.socket.manager;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.net.socket.manager.listener.ConnectionListener;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.net.ConnectManager;

import java.net.InetSocketAddress;
import java.net.Socket;

public final class ConnectTask extends SocketTask {
    private static final String EMPTY = "";
    public static final int TYPE_ID = -2037;
    /**
     * Timeout in milliseconds for Socket.connect, so 10000 gives the server ten seconds to accept.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private ConnectionListener callback;
    private Socket socket;

    public ConnectTask(ConnectionListener callback) {
        super(TYPE_ID, null);
        this.callback = callback;
    }

    @Override
    public final int getType() {
        return TYPE_ID;
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        SdkLog.log(StringDecryptor._se_v1("").intern(), new Object[0]);
        if (this.callback != null) {
            if (this.state == State.CANCELLED) {
                this.callback.onClosed();
            } else if (this.state == State.FAILURE) {
                // A failure with empty error text reaches the listener with no callback at all.
                if (!TextUtils.isEmpty(this.error)) {
                    this.callback.onError(new Exception(this.error));
                }
            } else if (this.state == State.SUCCESS && this.socket != null) {
                this.callback.onConnected(this.socket);
            }
        }

        // Clearing the listener here means a repeated onComplete finds it null and stays silent.
        this.callback = null;
    }

    @Override
    public final void onCancel() {
        // Only the state changes here; connect() checks for CANCELLED after the attempt ends, so a
        // cancel during connecting is not overwritten by the result.
        this.state = State.CANCELLED;
    }

    @Override
    public final void connect() {
        super.connect();
        ConnectManager.getInstance().getCache().clear();
        String address = SDKUrlConfig.getConnectAddress();

        String ip;
        int port;
        try {
            // The split must yield at least three parts: index 1 is the host and index 2 the port,
            // so parts ending in "5224" give port 5224. Too few parts or a non-numeric port
            // throws, and onStart is never called.
            String[] addrs = ByteUtils.split(address);
            ip = addrs[1];
            port = Integer.parseInt(addrs[2]);
        } catch (Exception e) {
            SdkLog.logVerbose(new StringBuilder(StringDecryptor._se_v1("").intern()).append(e.toString()).toString());
            // The task is marked finished before the exception is rethrown, so a bad address still
            // ends the task.
            this.finished = true;
            throw e;
        }

        SdkLog.logVerbose(new StringBuilder(StringDecryptor._se_v1("").intern()).append(address)
                .append(StringDecryptor._se_v1("").intern()).toString());
        // onStart fires only once the address has parsed cleanly.
        if (this.callback != null) this.callback.onStart();

        this.socket = new Socket();

        try {
            this.socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            SdkLog.logVerbose(new StringBuilder(StringDecryptor._se_v1("").intern()).append(address)
                    .append(StringDecryptor._se_v1("").intern()).toString());
            this.socket.getLocalAddress();
            this.socket.getLocalPort();
            SdkLog.logVerbose(new StringBuilder(StringDecryptor._se_v1("").intern()).append(this.socket.getLocalAddress())
                    .append(StringDecryptor._se_v1("").intern()).append(this.socket.getLocalPort()).toString());
            // a cancel that arrived while connecting wins over the result
            if (this.state != State.CANCELLED) {
                this.state = State.SUCCESS;
            }
        } catch (Exception e) {
            // If a cancel came first, the error text stays unset, so onComplete reports onClosed
            // rather than onError.
            if (this.state != State.CANCELLED) {
                this.state = State.FAILURE;
                this.error = e.toString();
            }
        }

        // Reached on both success and failure of the socket connect.
        this.finished = true;
    }
}

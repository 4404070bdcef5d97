/*
 * Reads packets from a socket's input stream as a scheduler task until it fails, is cancelled, or
 * its thread is interrupted. Each decoded packet is handed to TaskScheduler and the dispatcher is
 * interrupted, while a failure records an error state and message. On completion the listener,
 * which SocketManager sets to a ReaderListener, gets onDone or onError and is then dropped.
 */
package com.igexin.net.socket.manager;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.PacketCodec;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.listener.ReadListener;
import com.igexin.scheduler.packet.Packet;

public final class SocketReader extends SocketTask {

    public static final int TYPE_CODE = -2035;
    public PacketCodec codec;
    public StreamReader input;
    private byte[] buffer;
    public ReadListener listener;

    public SocketReader(StreamReader inputStream, PacketCodec codec) {
        super(TYPE_CODE, codec);
        this.codec = codec;
        this.input = inputStream;
    }

    private void setListener(ReadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

        if (listener != null) {
            if (state == State.ERROR) {
                // An error with an empty message reaches neither callback.
                if (!TextUtils.isEmpty(errorMessage)) {

                    listener.onError(new Exception(errorMessage));
                }
            } else {
                listener.onDone();
            }
        }

        if (buffer != null) {
            buffer = null;
        }
        listener = null;
    }

    @Override
    public final void connect() {
        super.connect();
        Thread currentThread = Thread.currentThread();
        SdkLog.logText(Hc6046e76._se_v1("").intern() + currentThread + Hc6046e76._se_v1("").intern());

        // state becomes DONE after every successful decode, so it reflects only the latest read
        // until a failure ends the loop.
        while (running && !currentThread.isInterrupted() && !finished) {
            try {
                Packet packet = codec.decode(null, input);
                if (packet != null) {
                    TaskScheduler.getInstance().enqueueFailed(packet);
                    TaskScheduler.getInstance().interruptDispatcher();
                } else {
                    SdkLog.logText(Hc6046e76._se_v1("").intern());
                }
                state = State.DONE;
            } catch (Throwable e) {
                running = false;
                // A cancelled reader keeps CANCELLED, so onComplete reports it through onDone
                // rather than onError.
                if (state != State.CANCELLED) {
                    state = State.ERROR;
                    // One specific message is mapped to a fixed text; any other failure uses
                    // toString, which includes the exception's class.
                    errorMessage = e.getMessage() != null && e.getMessage().equals(Hc6046e76._se_v1("").intern())
                            ? Hc6046e76._se_v1("").intern() : e.toString();
                }
            }
        }

        finished = true;
        SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
    }

    @Override
    public final int getType() {
        return TYPE_CODE;
    }

    @Override
    public final void onCancel() {
        // Only flags change here; the loop sees them once the current decode returns.
        running = false;
        state = State.CANCELLED;
    }
}

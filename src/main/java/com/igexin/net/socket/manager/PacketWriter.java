/*
 * Writes outgoing packets to a socket as a long-running SocketTask. run() loops taking Job entries
 * from SocketManager's shared pendingTasks queue under its lock, waiting on the notEmpty condition
 * while the queue is empty. It encodes each payload with the PacketCodec and writes the bytes to
 * the stream's output. cancel() clears running and signals the condition so a waiting run() wakes
 * and exits. finish() then reports the outcome to the TaskListener and drops it.
 */
package com.igexin.net.socket.manager;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.PacketCodec;
import com.igexin.net.socket.manager.listener.TaskListener;
import com.igexin.scheduler.Job;

public final class PacketWriter extends SocketTask {

    private static final String EMPTY = "";
    public static final int TYPE_CODE = -2036;
    public TaskListener callback;
    public PacketCodec codec;


    public SocketWriterStream stream;

    public PacketWriter(SocketWriterStream output, PacketCodec packetCodec) {
        super(TYPE_CODE, packetCodec);
        this.codec = packetCodec;
        this.stream = output;
    }

    private void setCallback(TaskListener taskListener) {
        this.callback = taskListener;
    }

    @Override
    public final void finish() {
        super.finish();
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
        // FAILED with an empty message produces no callback at all; any other state, including
        // CANCELLED, reports onDone.
        if (callback != null) {
            if (this.state == State.FAILED) {
                if (!TextUtils.isEmpty(this.errorMessage)) {
                    callback.onError(new Exception(this.errorMessage));
                }
            } else {
                callback.onDone();
            }
        }
        // Clearing the listener means a repeated finish call reports nothing a second time.
        callback = null;
    }

    // Drains the pending packet queue and writes each encoded payload to the stream.
    @Override
    public final void run() {
        super.run();
        Thread currentThread = Thread.currentThread();
        String logPrefix = StringDecoder._se_v1("").intern();
        SdkLog.log(logPrefix + currentThread + StringDecoder._se_v1("").intern());
        SocketManager instance = SocketManager.getInstance();
        // The loop ends when running is cleared by cancel or an error, when the thread is
        // interrupted, or when finished is set.
        while (this.running && !currentThread.isInterrupted() && !this.finished) {
            try {
                instance.lock.lock();
                // await releases the lock so producers can add jobs; after a wake-up poll may
                // still return null, as after cancel, which just falls through to the next loop
                // check.
                if (instance.pendingTasks.isEmpty() && this.running) {
                    instance.notEmpty.await();
                }
                Job packet = instance.pendingTasks.poll();
                if (packet != null && this.running && this.stream != null && this.running) {
                    this.state = State.RUNNING;
                    if (this.callback != null && this.running) {
                        this.callback.onSubmit(packet);
                    }
                    Object payload = packet.payload;
                    if (payload != null) {
                        SocketWriterStream socketWriterStream = this.stream;
                        // The codec result is cast to byte[]; writing and flushing per packet
                        // sends each one at once rather than batching.
                        byte[] bytes = (byte[]) this.codec.encode(null, payload);
                        socketWriterStream.output.write(bytes, 0, bytes.length);
                        socketWriterStream.output.flush();
                    }
                    if (packet.payload != null) {
                        SdkLog.log(logPrefix + packet.payload.getClass().getName() + StringDecoder._se_v1("").intern());
                    }
                }
            } catch (Throwable error) {
                // Any error, such as an IOException from the write or InterruptedException from
                // await, stops the loop; the state becomes FAILED with the error text unless
                // cancel already set CANCELLED, so finish can tell the two apart.
                this.running = false;
                if (this.state != State.CANCELLED) {
                    this.state = State.FAILED;
                    this.errorMessage = error.toString();
                }
            } finally {
                // The unlock is guarded so that an unlock of a lock this thread does not hold
                // cannot escape the loop.
                try {
                    instance.lock.unlock();
                } catch (Exception e) {
                }
            }
        }
        this.finished = true;
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
    }

    @Override
    public final int getType() {
        return TYPE_CODE;
    }

    @Override
    public final void cancel() {
        this.running = false;
        this.state = State.CANCELLED;
        SocketManager instance = SocketManager.getInstance();
        try {
            // signalAll requires holding the condition's lock; when run has already finished no
            // one is waiting, so the lock is not taken and the unlock exception in finally is
            // swallowed.
            if (!this.finished) {
                instance.lock.lock();
                instance.notEmpty.signalAll();
            }
        } catch (Exception e) {
        } finally {
            try {
                instance.lock.unlock();
            } catch (Exception e) {
            }
        }
    }
}

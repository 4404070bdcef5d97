package com.igexin.net.socket.manager;

import com.igexin.net.PacketCodec;
import com.igexin.scheduler.Job;

/**
 * Base of the connect, read and write tasks. The scheduler runs them on its pool:
 * {@link #execute()} runs the task's body ({@link #connect()} or {@link #run()}), and
 * {@link #onExecuted()} reports its end ({@link #onComplete()}, {@link #finish()}).
 */
public abstract class SocketTask extends Job {
    public enum State {
        RUNNING, DONE, SUCCESS, FAILURE, FAILED, ERROR, CANCELLED
    }

    public volatile State state;
    public String error;
    public String errorMessage;
    public volatile boolean running;
    public PacketCodec codec;

    public SocketTask(int type, PacketCodec codec) {
        super(type);
        this.codec = codec;
    }

    @Override
    public void execute() {
        running = true;
        connect();
        run();
    }

    @Override
    public void onExecuted() {
        onComplete();
    }

    public void connect() {
    }

    @Override
    public void run() {
    }

    public void onComplete() {
        finish();
    }

    public void finish() {
    }

    public void onCancel() {
        cancel();
    }

    public void cancel() {
        running = false;
        state = State.CANCELLED;
    }

    public boolean isRunning() {
        return running && !finished;
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}

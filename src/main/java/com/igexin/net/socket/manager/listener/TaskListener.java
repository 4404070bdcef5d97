package com.igexin.net.socket.manager.listener;

import com.igexin.scheduler.Job;

/** What the socket writer reports: each request it sends, its end, its error. */
public interface TaskListener {
    void onDone();

    void onError(Exception e);

    void onSubmit(Job job);
}

package com.igexin.base.core.net;

import com.igexin.scheduler.Job;

/** A send request: the message (payload) for the connection at an address. */
public class ScheduledJob extends Job {
    public static final int TYPE = -2034;
    public final String address;

    public ScheduledJob(String address, Object payload) {
        super(TYPE);
        this.address = address;
        this.payload = payload;
    }
}

package com.getui.gtc.dim.config;

/** A stored dimension value and the time it was saved. */
public final class DimRecord {

    public final Object value;
    public final long time;

    public DimRecord(Object value, long time) {
        this.value = value;
        this.time = time;
    }
}

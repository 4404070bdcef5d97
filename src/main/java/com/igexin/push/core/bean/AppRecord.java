package com.igexin.push.core.bean;

/** One installed app, as the app-list upload reports it. */
public class AppRecord {
    public String id;
    public String name;
    public String version;
    public long time;
}

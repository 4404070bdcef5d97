package com.igexin.sdk;

/** The push SDK's public entry, with the members that com.getui reads (the igexin issues complete it). */
public class PushManager {

    public static int a_4;
}

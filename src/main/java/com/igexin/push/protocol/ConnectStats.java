package com.igexin.push.protocol;

/** The statistics of the connections since the client's start; a start with tracking begins a new one. */
public final class ConnectStats {
}

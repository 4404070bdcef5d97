// Stand-in for the track type of the video transcoding library (com.otaliastudios:transcoder, served
// only as an AAR).
package com.otaliastudios.transcoder.common;

public enum TrackType {
    VIDEO,
    AUDIO
}

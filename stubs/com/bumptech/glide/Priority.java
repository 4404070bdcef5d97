// Stand-in for Glide's load priority (com.github.bumptech.glide:glide, served only as an AAR).
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}

package com.meizu.cloud.pushsdk;

/**
 * The meizu push entry. The igexin core names only the class (it clears the vendor's notifications
 * through a reflective call); the meizu area fills in its members.
 */
public class PushManager {
}

// Stand-in for AndroidX Lifecycle's saved state handle (androidx.lifecycle:lifecycle-viewmodel-savedstate,
// served only as an AAR; name as the app's shrunk copy has it); only its class is used.
package androidx.lifecycle;

public final class j {
}

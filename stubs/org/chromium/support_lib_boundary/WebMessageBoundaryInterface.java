// Stand-in for the WebView support library's boundary interface of a posted message (androidx.webkit,
// served only as an AAR); no member is called.
package org.chromium.support_lib_boundary;

public interface WebMessageBoundaryInterface {
}

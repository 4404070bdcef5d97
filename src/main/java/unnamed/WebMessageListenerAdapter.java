/*
 * Bridges the WebView support boundary's message callback to a WebViewCompat.WebMessageListener.
 * Each posted message arrives as raw InvocationHandler proxies, which onPostMessage wraps into
 * compat message and reply-proxy objects before passing them to the listener with the origin and
 * frame flag.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {
    public WebViewCompat.WebMessageListener mListener;

    public WebMessageListenerAdapter(WebViewCompat.WebMessageListener listener) {
        mListener = listener;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertises exactly one feature string to the boundary.
        return new String[] {Hc6046e76._se_v1("").intern()};
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message,
                              Uri sourceOrigin, boolean isMainFrame,
                              InvocationHandler replyProxy) {
        // The message is cast to WebMessageBoundaryInterface before conversion, and replyProxy is
        // wrapped so the listener can post replies.
        mListener.onPostMessage(view, WebMessageAdapter.webMessageCompatFromBoundaryInterface(
                        BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                                WebMessageBoundaryInterface.class, message)),
                sourceOrigin, isMainFrame, JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy));
    }
}

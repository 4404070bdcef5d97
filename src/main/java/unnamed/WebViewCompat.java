package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/** WebView features that go through the WebView provider's support library. */
public final class WebViewCompat {
    private WebViewCompat() {
    }

    /** Takes the messages that a page posts to the app. */
    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessageAdapter message, Uri sourceOrigin, boolean isMainFrame,
                JavaScriptReplyProxyImpl replyProxy);
    }
}

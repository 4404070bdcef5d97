package unnamed;

import java.lang.reflect.InvocationHandler;

/** The way back to the page that posted a message, as the WebView provider hands it over. */
public final class JavaScriptReplyProxyImpl {
    public final InvocationHandler handler;

    public JavaScriptReplyProxyImpl(InvocationHandler handler) {
        this.handler = handler;
    }

    public static JavaScriptReplyProxyImpl forInvocationHandler(InvocationHandler handler) {
        return new JavaScriptReplyProxyImpl(handler);
    }
}

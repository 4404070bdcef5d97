package unnamed;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

/** A message posted by a page, as the WebView provider hands it over. */
public final class WebMessageAdapter {
    public final WebMessageBoundaryInterface boundary;

    public WebMessageAdapter(WebMessageBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static WebMessageAdapter webMessageCompatFromBoundaryInterface(WebMessageBoundaryInterface boundary) {
        return new WebMessageAdapter(boundary);
    }
}

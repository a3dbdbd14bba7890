package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that, as its flags say, keeps pages from opening local file: links and keeps the
 * app running when a page's renderer process dies.
 */
public class SafeWebViewClient extends WebViewClient {
    private final boolean blockFileUrls;
    private final boolean surviveRendererGone;

    public SafeWebViewClient(boolean blockFileUrls, boolean surviveRendererGone) {
        this.blockFileUrls = blockFileUrls;
        this.surviveRendererGone = surviveRendererGone;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return blockFileUrls && "file".equals(request.getUrl().getScheme());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return surviveRendererGone || super.onRenderProcessGone(view, detail);
    }
}

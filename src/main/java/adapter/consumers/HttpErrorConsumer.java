/*
 * Holds a failed web request and its response, and when handed a browser model callback reports
 * both to its onHttpError, so the error can be delivered later to whichever callback the caller
 * supplies.
 */
package adapter.consumers;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class HttpErrorConsumer implements Consumer {
    public final WebResourceRequest request;
    public final WebResourceResponse response;

    public HttpErrorConsumer(WebResourceRequest request, WebResourceResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final void accept(Object obj) {
        ((BrowserModel.Callback) obj).onHttpError(this.request, this.response);
    }
}

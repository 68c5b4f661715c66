/*
 * Forwards the stored int value and the accepted object to one of two static helpers: selector 0
 * pairs the value with a TextView for the browser activity, and any other selector pairs it with a
 * web chrome client callback.
 */
package adapter.consumers;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebChromeClient;

public final class BrowserStyleConsumer implements Consumer {
    public final int selector;
    public final int value;

    /**
     * Takes the value first and the selector second.
     */
    public BrowserStyleConsumer(int value, int selector) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        int value = this.value;
        switch (this.selector) {
            case 0:
                SmaatoSdkBrowserActivity.e(value, (TextView) obj);
                return;
            default:
                BaseWebChromeClient.a(value, (BaseWebChromeClient.WebChromeClientCallback) obj);
                return;
        }
    }
}

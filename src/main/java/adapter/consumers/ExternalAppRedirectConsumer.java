/*
 * Redirects a BrowserView to an external app using a captured Intent. Before the redirect it logs
 * the intent through the a field of the callback's enclosing instance.
 */
package adapter.consumers;

import android.content.Intent;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ExternalAppRedirectConsumer implements Consumer {
    public final a_2$a callback;
    public final Intent intent;

    public ExternalAppRedirectConsumer(a_2$a callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj) {
        BrowserView view = (BrowserView) obj;
        this.callback.this$0.a.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", this.intent.toString());
        // The log line is written before the redirect, so it is recorded even if the redirect
        // throws.
        view.redirectToExternalApp(this.intent);
    }
}

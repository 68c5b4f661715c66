/*
 * Applies a boolean fixed at construction to the accepted View through the browser activity's
 * static d helper, so the flag can be delivered later to whatever view is supplied.
 */
package adapter.consumers;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ViewStateConsumer implements Consumer {
    public final boolean visible;

    public ViewStateConsumer(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void accept(Object obj) {
        SmaatoSdkBrowserActivity.d((View) obj, this.visible);
    }
}

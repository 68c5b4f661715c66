/*
 * Carries one boolean and, when given a View, passes both to the browser activity's static f
 * helper, deferring the call until a view is supplied.
 */
package adapter.consumers;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ViewVisibilityConsumer implements Consumer {
    public final boolean visible;

    public ViewVisibilityConsumer(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void accept(Object obj) {
        SmaatoSdkBrowserActivity.f((View) obj, this.visible);
    }
}

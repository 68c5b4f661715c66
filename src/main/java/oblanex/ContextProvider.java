/*
 * Exposes the Context stored in a ContextModule, both through a typed getter and through the
 * generic get, and passes it through MiscUtils.checkProvidesNotNull each time.
 */
package oblanex;

import android.content.Context;

import app.obvito.ValueProvider;
import ui.layout.MiscUtils;

public final class ContextProvider implements ValueProvider {
    public final ContextModule contextHolder;

    public ContextProvider(final ContextModule contextHolder) {
        this.contextHolder = contextHolder;
    }

    /**
     * This typed variant lets other providers get a Context without casting the Object from get.
     */
    public final Context getContext() {
        final Context context = this.contextHolder.context;
        MiscUtils.checkProvidesNotNull(context);
        return context;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object get() {
        final Context context = this.contextHolder.context;
        MiscUtils.checkProvidesNotNull(context);
        return context;
    }
}

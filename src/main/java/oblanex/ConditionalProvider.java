/*
 * Supplies a PackService chosen between two providers by whether ContextModule.resolve returns
 * null for the Context obtained from the context provider. The chosen value is passed through
 * MiscUtils.checkProvidesNotNull before it is returned.
 */
package oblanex;

import android.content.Context;

import app.obvito.LazyFactory;
import app.obvito.LazyProvider;
import app.obvito.ValueProvider;
import ui.layout.MiscUtils;

public final class ConditionalProvider implements ValueProvider {
    public final ValueProvider contextProvider;
    public final ValueProvider primaryProvider;
    public final ValueProvider fallbackProvider;

    /**
     * The context provider is accepted as a ContextProvider, so the cast in get always holds.
     */
    public ConditionalProvider(final ContextProvider contextProvider, final ValueProvider primaryProvider, final ValueProvider fallbackProvider) {
        this.contextProvider = contextProvider;
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object get() {
        final Context context = ((ContextProvider) this.contextProvider).getContext();
        final LazyProvider primary = LazyFactory.of(this.primaryProvider);
        final LazyProvider fallback = LazyFactory.of(this.fallbackProvider);
        PackService result;
        // Use the primary provider unless the context module resolves a value.
        if (ContextModule.resolve(context) == null) result = (PackService) primary.get();
        else result = (PackService) fallback.get();
        // The null check applies to whichever branch was taken.
        MiscUtils.checkProvidesNotNull(result);
        return result;
    }
}

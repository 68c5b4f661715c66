/*
 * AppCheckListener whose onChanged does nothing, for callers that must register a listener.
 */
package functions;

import appcheck.AppCheckListener;

public final class NoOpListener implements AppCheckListener {
    @Override
    public final void onChanged() {
    }
}

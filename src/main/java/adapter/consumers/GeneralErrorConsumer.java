/*
 * Captures an error code, a message and a details string at construction and replays them into a
 * browser model callback's onGeneralError when accepted, so the same error can be delivered to
 * whatever callback is supplied at call time.
 */
package adapter.consumers;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class GeneralErrorConsumer implements Consumer {
    public final int errorCode;
    public final String message;
    public final String details;

    public GeneralErrorConsumer(int errorCode, String message, String details) {
        this.errorCode = errorCode;
        this.message = message;
        this.details = details;
    }

    @Override
    public final void accept(Object obj) {
        BrowserModel.Callback callback = (BrowserModel.Callback) obj;
        int errorCode = this.errorCode;
        String message = this.message;
        String details = this.details;
        callback.onGeneralError(errorCode, message, details);
    }
}

/*
 * Groups what a functions instance is built from: the Android context, a ContextProvider and an
 * HttpsCallableStub, plus a callables map.
 */
package functions;

import android.content.Context;

import callable.HttpsCallableStub;

import java.util.HashMap;

public final class FunctionsComponent {
    public final Context context;
    public final ContextProvider contextProvider;
    public final HttpsCallableStub httpsCallableStub;
    /**
     * A raw HashMap, so keys and values are unchecked; each component starts with its own empty
     * map.
     */
    public final HashMap callables = new HashMap();

    public FunctionsComponent(Context context, ContextProvider contextProvider, HttpsCallableStub httpsCallableStub) {
        this.context = context;
        this.contextProvider = contextProvider;
        this.httpsCallableStub = httpsCallableStub;
    }
}

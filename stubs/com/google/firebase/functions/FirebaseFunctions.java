// Stand-in for Firebase Functions (com.google.firebase.functions, not served by any registry): a
// callable function is called the way the callable protocol does it, an HTTPS POST of
// {"data": ...} answered by {"result": ...}, with OkHttp on a background thread.
package com.google.firebase.functions;

import java.net.URL;

public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallableFromUrl(URL url) {
        return new HttpsCallableReference(url);
    }
}

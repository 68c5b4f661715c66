// Stand-in for Firebase Functions (com.google.firebase.functions, not served by any registry): a
// callable function is called the way the callable protocol does it, an HTTPS POST of
// {"data": ...} answered by {"result": ...}, with OkHttp on a background thread. useEmulator (the
// SDK's own switch for local testing) sends the calls to http://host:port with their path and query.
package com.google.firebase.functions;

import java.net.URL;

public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private String emulatorHost;
    private int emulatorPort;

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public void useEmulator(String host, int port) {
        emulatorHost = host;
        emulatorPort = port;
    }

    public HttpsCallableReference getHttpsCallableFromUrl(URL url) {
        if (emulatorHost != null) {
            try {
                url = new URL("http", emulatorHost, emulatorPort, url.getFile());
            } catch (java.net.MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return new HttpsCallableReference(url);
    }
}

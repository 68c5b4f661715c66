// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, 20+ API), which no registry serves:
// only the members this app calls. Nothing is loaded from a network; see StandInAdServer.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    @Override
    public String toString() {
        // Holds only the adapter class name, unlike the SDK's string, which also carries the
        // response ID and the adapter responses.
        return "{ \"Mediation Adapter Class Name\": \"" + mediationAdapterClassName + "\" }";
    }
}

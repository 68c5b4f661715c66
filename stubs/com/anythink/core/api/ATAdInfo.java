// Stand-in for TopOn's (AnyThink) com.anythink.core.api.ATAdInfo (not served by any registry):
// what a stand-in ad reports about the ad it showed. The stand-ins show a local placeholder, which
// earns nothing.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getFormat() {
        return format;
    }

    /** The network that filled the ad; the stand-ins fill from no network. */
    public String getNetworkName() {
        return "local";
    }

    public double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 1;
    }
}

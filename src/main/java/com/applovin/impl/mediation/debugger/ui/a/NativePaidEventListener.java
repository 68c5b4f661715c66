/*
 * Reports an ad's paid event to analytics with the same two events and keys as the banner
 * listener, taking the network name from the AdInfo's mediation adapter instead of from a view.
 * Nothing is checked when the listener is built, so a field of the wrong type fails only at the
 * cast when the paid event arrives.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import ad.AdEventsKt;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ads.admob.AdInfo;
import ads.AdValueStore;

/**
 * The native ad's paid-event listener: an untyped holder of three values that onPaidEvent casts.
 */
public final class NativePaidEventListener implements OnPaidEventListener {
    public final Object context;
    public final Object adUnitId;
    public final Object adInfo;

    public NativePaidEventListener(Object context, Object adUnitId, Object adInfo) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adInfo = adInfo;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // As a paid-event listener the fields must be a Context, an ad unit id and an AdInfo.
        Context context = (Context) this.context;
        // A null adUnitId passes this cast and goes into the bundle as null.
        String adUnitId = (String) this.adUnitId;
        AdInfo adInfo = (AdInfo) this.adInfo;
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", adInfo.getMediationAdapter());
        bundle.putInt("precisionType", adValue.getPrecisionType());
        bundle.putString("unit_id", adUnitId);
        // Micros are converted to whole currency units, for example 2500 micros becomes 0.0025.
        bundle.putFloat("value", adValue.getValueMicros() / 1E06F);
        bundle.putString("currency", adValue.getCurrencyCode());
        // The per-event report is sent first and does not depend on the store, so it goes out even
        // when no one-day value follows.
        AdEventsKt.logEvent(context, "ad_value", bundle);
        // The value is also added to a per-ad-unit running total; a second event is logged only
        // when that call returns a non-null one-day value.
        Float oneDayValue = AdValueStore.INSTANCE.accumulateAdValue(context, adUnitId, adValue.getValueMicros() / 1E06F);
        if (oneDayValue != null) {
            Bundle oneDayBundle = new Bundle();
            oneDayBundle.putFloat("value_1day", oneDayValue);
            AdEventsKt.logEvent(context, "ad_one_day_value", oneDayBundle);
        }
    }
}

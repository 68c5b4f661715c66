/*
 * Logs each paid event of a rewarded ad as ad_value with its network, precision, unit id, value
 * and currency. It then adds the value to the unit's running total and logs any total returned as
 * ad_one_day_value. The unit id comes from the constructor, not from the ad.
 */
package com.applovin.exoplayer2.a;

import ad.AdEventsKt;

import app.ads.admob.RewardAdWrapper;

import ads.AdValueStore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The rewarded ad's paid-event listener. Here the first value is the Activity, not a selector.
 */
public final class RewardedPaidEventListener implements OnPaidEventListener {
    public final Object activity;
    public final Object adUnitId;
    public final Object ad;

    public RewardedPaidEventListener(Object activity, Object adUnitId, Object ad) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        // The Activity cast runs first, so a wrong object fails before anything is logged; after
        // that it is used only as a Context.
        Context activity = (Activity) this.activity;
        // This one id keys both the value event and the running total.
        String adUnitId = (String) this.adUnitId;
        RewardAdWrapper ad = (RewardAdWrapper) this.ad;
        // Events are logged with the application context rather than the Activity.
        Context applicationContext = activity.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getMediationAdapter());
        bundle.putInt("precisionType", value.getPrecisionType());
        bundle.putString("unit_id", adUnitId);
        // Value in currency units, for example 250,000 micros becomes 0.25.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        AdEventsKt.logEvent(applicationContext, "ad_value", bundle);
        // A null total skips the one-day event.
        Float dayValue = AdValueStore.INSTANCE.accumulateAdValue(activity.getApplicationContext(), adUnitId, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            // Taken from the same activity as before, so it is the same application context.
            Context dayContext = activity.getApplicationContext();
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            AdEventsKt.logEvent(dayContext, "ad_one_day_value", dayBundle);
        }
    }
}

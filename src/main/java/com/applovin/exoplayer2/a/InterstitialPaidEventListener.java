/*
 * Logs each paid ad event as ad_value with its network, precision, unit id, value and currency. It
 * then adds the value to the unit's running total and logs any total returned as ad_one_day_value.
 */
package com.applovin.exoplayer2.a;

import ad.AdEventsKt;

import app.ads.admob.InterstitialAdWrapper;

import ads.AdValueStore;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The interstitial's paid-event listener; onPaidEvent relies on context and ad having the types it casts
 * to.
 */
public final class InterstitialPaidEventListener implements OnPaidEventListener {
    public final int selector;
    public final Object context;
    public final Object ad;

    public InterstitialPaidEventListener(int selector, Object context, Object ad) {
        this.selector = selector;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        Context context = (Context) this.context;
        InterstitialAdWrapper ad = (InterstitialAdWrapper) this.ad;
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getMediationAdapter());
        // The precision type is the ad library's int code, passed on unchanged.
        bundle.putInt("precisionType", value.getPrecisionType());
        // Read once, so the event and the running total use the same unit key.
        String unitId = ad.getUnitId();
        bundle.putString("unit_id", unitId);
        // Micros are converted to currency units, for example 1,500,000 micros becomes 1.5.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        // Logged before the total is updated, so this event goes out even if accumulation throws.
        AdEventsKt.logEvent(context, "ad_value", bundle);
        // A null return means no daily total is reported, and then the one-day event is skipped.
        Float dayValue = AdValueStore.INSTANCE.accumulateAdValue(context, unitId, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            AdEventsKt.logEvent(context, "ad_one_day_value", dayBundle);
        }
    }
}

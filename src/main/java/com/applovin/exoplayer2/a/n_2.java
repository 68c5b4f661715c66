package com.applovin.exoplayer2.a;

import ad.AdEventsKt;

import app.ads.admob.InterstitialAdWrapper;

import ads.AdValueStore;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The interstitial's paid-event listener; onPaidEvent relies on t and u having the types it casts
 * to.
 */
public final class n_2 implements OnPaidEventListener {
    public final int n;
    public final Object t;
    public final Object u;

    public n_2(int n1, Object t, Object u) {
        n = n1;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        Context t = (Context) this.t;
        InterstitialAdWrapper u = (InterstitialAdWrapper) this.u;
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", u.getMediationAdapter());
        bundle.putInt("precisionType", value.getPrecisionType());
        String unitId = u.getUnitId();
        bundle.putString("unit_id", unitId);
        // Micros are converted to currency units, for example 1,500,000 micros becomes 1.5.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        AdEventsKt.logEvent(t, "ad_value", bundle);
        // A null return means no daily total is reported, and then the one-day event is skipped.
        Float dayValue = AdValueStore.INSTANCE.accumulateAdValue(t, unitId, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            AdEventsKt.logEvent(t, "ad_one_day_value", dayBundle);
        }
    }
}

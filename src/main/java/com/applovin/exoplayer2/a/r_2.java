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
 * The rewarded ad's paid-event listener. Here n is an object, not a selector: it is the Activity.
 */
public final class r_2 implements OnPaidEventListener {
    public final Object n;
    public final Object t;
    public final Object u;

    public r_2(Object n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        Context n = (Activity) this.n;
        String t = (String) this.t;
        RewardAdWrapper u = (RewardAdWrapper) this.u;
        // Events are logged with the application context rather than the Activity.
        Context applicationContext = n.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", u.getMediationAdapter());
        bundle.putInt("precisionType", value.getPrecisionType());
        bundle.putString("unit_id", t);
        // Value in currency units, for example 250,000 micros becomes 0.25.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        AdEventsKt.logEvent(applicationContext, "ad_value", bundle);
        // A null total skips the one-day event.
        Float dayValue = AdValueStore.INSTANCE.accumulateAdValue(n.getApplicationContext(), t, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            Context dayContext = n.getApplicationContext();
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            AdEventsKt.logEvent(dayContext, "ad_one_day_value", dayBundle);
        }
    }
}

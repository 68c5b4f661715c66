/*
 * Turns each paid event of a banner into analytics: an ad_value event with the network's adapter
 * class name, precision, unit id, amount in currency units and currency code, then an
 * ad_one_day_value event when AdValueStore returns a one-day total. The constructor only stores
 * its arguments as Object, and onPaidEvent casts them. The banner must therefore be an
 * AdmobBannerAd and adUnitId a String, or the cast throws when the event arrives.
 */
package com.applovin.exoplayer2.callbacks;

import ad.AdEventsKt;

import app.ads.admob.AdmobBannerAd;

import ads.AdValueStore;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The banner's paid-event listener, in the form of its interstitial, rewarded and native
 * siblings.
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final int selector;
    public final Object banner;
    public final Object adUnitId;

    public BannerPaidEventListener(int selector, Object banner, Object adUnitId) {
        this.selector = selector;
        this.banner = banner;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        AdmobBannerAd banner = (AdmobBannerAd) this.banner;
        String unitId = (String) this.adUnitId;
        Context context = banner.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", banner.getMediationAdapterClassName());
        bundle.putInt("precisionType", value.getPrecisionType());
        bundle.putString("unit_id", unitId);
        // Dividing the micros as a float gives currency units, for example 1,250,000 micros
        // becomes 1.25.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        AdEventsKt.logEvent(context, "ad_value", bundle);
        Float dayValue = AdValueStore.INSTANCE.accumulateAdValue(context, unitId, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            AdEventsKt.logEvent(context, "ad_one_day_value", dayBundle);
        }
    }
}

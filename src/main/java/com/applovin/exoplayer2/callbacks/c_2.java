package com.applovin.exoplayer2.callbacks;

import ad.AdEventsKt;

import app.ads.admob.AdmobBannerAd;

import ads.AdValueStore;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The banner's paid-event listener, in the form of its interstitial (n_2), rewarded (r_2) and native
 * (k_2) siblings: t is the banner and u its ad unit id.
 */
public final class c_2 implements OnPaidEventListener {
    public final int n;
    public final Object t;
    public final Object u;

    public c_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        AdmobBannerAd banner = (AdmobBannerAd) this.t;
        String unitId = (String) this.u;
        Context context = banner.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", banner.getMediationAdapterClassName());
        bundle.putInt("precisionType", value.getPrecisionType());
        bundle.putString("unit_id", unitId);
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

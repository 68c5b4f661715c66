package com.applovin.impl.mediation.debugger.ui.a;

import ad.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.ads.admob.AdInfo;
import ads.AdValueStore;
import el.y_2;

import java.text.SimpleDateFormat;

/**
 * Untyped holder of three values; each callback casts them differently, so the arguments must
 * match the callback it is registered for.
 */
public final class k_2 implements com.applovin.impl.sdk.utils.b_2.a_2, OnPaidEventListener {
    public final Object n;
    public final Object t;
    public final Object u;

    public k_2(Object first, Object second, Object third) {
        this.n = first;
        this.t = second;
        this.u = third;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.n, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.t, (o_2) this.u, (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // As a paid-event listener the fields must be a Context, an ad unit id and an AdInfo.
        Context context = (Context) this.n;
        String adUnitId = (String) this.t;
        AdInfo adInfo = (AdInfo) this.u;
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", adInfo.adNetwork);
        bundle.putInt("precisionType", adValue.getPrecisionType());
        bundle.putString("unit_id", adUnitId);
        // Micros are converted to whole currency units, for example 2500 micros becomes 0.0025.
        bundle.putFloat("value", adValue.getValueMicros() / 1E06F);
        bundle.putString("currency", adValue.getCurrencyCode());
        y_2 unit = y_2.a;
        ActivityUtils.logEvent(context, "ad_value", bundle);
        SimpleDateFormat dateFormat = AdValueStore.dateFormat;
        // The value is also added to a per-ad-unit running total; a second event is logged only
        // when that call returns a non-null one-day value.
        Float oneDayValue = AdValueStore.addValue(context, adUnitId, adValue.getValueMicros() / 1E06F);
        if (oneDayValue != null) {
            Bundle oneDayBundle = new Bundle();
            oneDayBundle.putFloat("value_1day", oneDayValue);
            ActivityUtils.logEvent(context, "ad_one_day_value", oneDayBundle);
        }
    }
}

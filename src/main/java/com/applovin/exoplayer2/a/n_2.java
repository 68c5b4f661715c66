package com.applovin.exoplayer2.a;

import ad.ActivityUtils;

import app.ads.admob.InterstitialAdWrapper;

import ads.AdValueStore;

import android.content.Context;
import android.os.Bundle;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.text.SimpleDateFormat;
import java.util.List;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

/**
 * n affects only invoke; accept and onPaidEvent ignore it and rely on t and u having the types
 * they cast to.
 */
public final class n_2 implements p_2.a_2, OnPaidEventListener, ListenerHolder.Event, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public n_2(int n1, Object t, Object u) {
        n = n1;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void accept(Object o) {
        CreativeParser.e((Creative.Builder) t, (List) u, (ParseResult) o);
    }

    @Override
    public final void invoke(Object o) {
        switch (n) {
            case 0:
                a_2.g0((b_2.a_2) t, (ak) u, (b_2) o);
                return;
            default:
                ((ReportBuilder) o).onUpdate();
                return;
        }
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        Context t = (Context) this.t;
        InterstitialAdWrapper u = (InterstitialAdWrapper) this.u;
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", u.adNetwork);
        bundle.putInt("precisionType", value.getPrecisionType());
        String unitId = u.unitId;
        bundle.putString("unit_id", unitId);
        // Micros are converted to currency units, for example 1,500,000 micros becomes 1.5.
        bundle.putFloat("value", value.getValueMicros() / 1E06F);
        bundle.putString("currency", value.getCurrencyCode());
        el.y_2 unit = el.y_2.a;
        ActivityUtils.logEvent(t, "ad_value", bundle);
        SimpleDateFormat dateFormat = AdValueStore.DATE_FORMAT;
        // A null return means no daily total is reported, and then the one-day event is skipped.
        Float dayValue = AdValueStore.addDailyValue(t, unitId, value.getValueMicros() / 1E06F);
        if (dayValue != null) {
            Bundle dayBundle = new Bundle();
            dayBundle.putFloat("value_1day", dayValue);
            ActivityUtils.logEvent(t, "ad_one_day_value", dayBundle);
        }
    }
}

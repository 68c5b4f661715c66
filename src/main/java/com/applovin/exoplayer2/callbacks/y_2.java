/*
 * Combines four callbacks over a kind code and two untyped values: a billing-result handler, a
 * two-argument listener invoke, a parse-result consumer and a one-argument listener event. Only
 * accept reads the kind. The other methods always cast t and u the same way, so each instance fits
 * only the roles its stored values match.
 */
package com.applovin.exoplayer2.callbacks;

import android.util.Log;

import billing.SkuDetailsFetcher;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import config.AppState;

import java.util.ArrayList;
import java.util.List;

import listeners.ListenerHolder;

import reporting.ReportBuilder;

public final class y_2 implements p_2.b_2, ListenerHolder.Event, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public y_2(int kind, Object first, Object second) {
        this.n = kind;
        this.t = first;
        this.u = second;
    }

    public final void a(com.android.billingclient.api.c_2 billingResult, ArrayList list) {
        String skuType = (String) this.t;
        SkuDetailsFetcher skuDetailsFetcher = (SkuDetailsFetcher) this.u;
        int responseCode = billingResult.a;
        // Only a response code of 0 hands the list to the fetcher. Any other code logs the
        // result's b field as an error and passes null, so onSkuDetailsResult must accept a null
        // list.
        if (responseCode == 0) {
            // For the type "subs" and an empty list this builds "Get sku details:[](subs)".
            String message = "Get sku details:" + ((Object) list) + '(' + skuType + ')';
            if (AppState.loggingEnabled) {
                Log.d("PurchaseAgent::", message);
            }
            skuDetailsFetcher.onSkuDetailsResult(skuType, list);
            return;
        }
        String debugMessage = billingResult.b;
        if (AppState.loggingEnabled) {
            Log.e("PurchaseAgent::", debugMessage);
        }
        skuDetailsFetcher.onSkuDetailsResult(skuType, null);
    }

    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object obj, m_2 flags) {
        a_2.M((a_2) this.t, (an_2) this.u, (b_2) obj, flags);
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        // Kind 3 goes to CompanionParser.j and kind 4 to CreativeParser.d. Every other kind,
        // including 0, falls through to InLineParser.e.
        switch (this.n) {
            case 3:
                CompanionParser.j((List) this.t, (List) this.u, (ParseResult) obj);
                return;
            case 4:
                CreativeParser.d((Creative.Builder) this.t, (List) this.u, (ParseResult) obj);
                return;
            default:
                InLineParser.e((InLine.Builder) this.t, (List) this.u, (ParseResult) obj);
                return;
        }
    }

    /**
     * Makes two calls in fixed order, added then committed, and reads none of the stored fields.
     */
    @Override // listeners.ListenerHolder.Event
    public final void invoke(Object obj) {
        ((ReportBuilder) obj).onRecordAdded();
        ((ReportBuilder) obj).onRecordCommitted();
    }
}

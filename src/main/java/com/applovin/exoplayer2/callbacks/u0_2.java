/*
 * Wraps one untyped value that each of three callbacks casts differently: a k_2 for get, a b_2.a_2
 * for invoke and a String for test.
 */
package com.applovin.exoplayer2.callbacks;

import android.webkit.WebView;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader;
import com.smaato.sdk.core.datacollector.k_2;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.core.util.fi.Predicate;

public final class u0_2 implements p_2.a_2, Predicate, NullableSupplier {
    public final Object n;

    public u0_2(Object value) {
        this.n = value;
    }

    @Override // com.smaato.sdk.core.util.fi.NullableSupplier
    public final Object get() {
        // Each call builds a new WebView from dataCollector.a only to read its default user-agent
        // string. Nothing here caches the result, so every call pays for a fresh WebView.
        final k_2 dataCollector = (k_2) this.n;
        return new WebView(dataCollector.a).getSettings().getUserAgentString();
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.h((b_2.a_2) this.n, (b_2) obj);
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public final boolean test(Object obj) {
        return BannerCsmAdLoader.b((String) this.n, (SMABannerNetworkEvent) obj);
    }
}

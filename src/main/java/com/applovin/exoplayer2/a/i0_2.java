/*
 * Forwards a parse result to a parser helper chosen by n, or a listener together with a captured
 * string to a_2.c. t and u are cast to whatever the chosen helper expects.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class i0_2 implements p_2.a_2, NonNullConsumer {
    public final int n;
    public final Object t;
    public final Object u;

    public i0_2(int n, Object t, Object u) {
        this.n = n;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void accept(Object o) {
        int n = this.n;
        Object u = this.u;
        Object t = this.t;
        // Tags 1 and 2 reach AdParser and IconParser; any other tag falls through to
        // LinearParser.a, so an unlisted tag still needs t to be a Linear.Builder.
        switch (n) {
            case 1:
                AdParser.e((Ad.Builder) t, (List) u, (ParseResult) o);
                return;
            case 2:
                IconParser.g((Icon.Builder) t, (List) u, (ParseResult) o);
                return;
            default:
                LinearParser.a((Linear.Builder) t, (List) u, (ParseResult) o);
                return;
        }
    }

    @Override
    public final void invoke(Object o) {
        // Ignores n: as a listener event, t is always read as b_2.a_2 and u as a String.
        a_2.c((b_2.a_2) t, (String) u, (b_2) o);
    }
}

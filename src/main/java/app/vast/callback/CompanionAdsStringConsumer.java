/*
 * Consumer that hands each accepted String, together with a parser and two lists fixed at
 * construction, to CompanionAdsParser.a.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.List;

public final class CompanionAdsStringConsumer implements Consumer {
    public final RegistryXmlParser parser;
    public final List companions;
    public final List adParameters;


    public CompanionAdsStringConsumer(final RegistryXmlParser parser, final ArrayList companions, final ArrayList adParameters) {
        this.parser = parser;
        this.companions = companions;
        this.adParameters = adParameters;
    }

    @Override
    public final void accept(final Object o) {
        // The lists are the caller's ArrayLists stored without copying, so any change made through
        // them is visible to the caller; a non-String value throws ClassCastException.
        List adParameters = this.adParameters;
        String value = (String) o;
        CompanionAdsParser.a(parser, companions, adParameters, value);
    }
}

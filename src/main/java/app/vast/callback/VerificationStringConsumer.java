/*
 * Consumer that passes each accepted String, with a parser and two lists, to one of two helpers;
 * which constructor built it fixes both the kind and the type of the stored target. Kind 0 holds
 * an ArrayXmlClassParser and calls ArrayXmlClassParser.c; kind 1 holds a Verification.Builder and
 * calls VerificationParser.e.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.ArrayList;
import java.util.List;

public final class VerificationStringConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final RegistryXmlParser parser;
    public final List targets;
    public final List errors;


    public VerificationStringConsumer(final ArrayXmlClassParser target, final RegistryXmlParser parser, final ArrayList targets, final ArrayList errors) {
        this.kind = 0;
        this.target = target;
        this.parser = parser;
        this.targets = targets;
        this.errors = errors;
    }

    @Override
    public final void accept(final Object o) {
        int kind = this.kind;
        List errors = this.errors;
        List targets = this.targets;
        RegistryXmlParser parser = this.parser;
        Object target = this.target;
        // Since kind and target are final and set together by each constructor, the cast in each
        // branch always matches the stored target.
        switch (kind) {
            case 0:
                ArrayXmlClassParser.c((ArrayXmlClassParser) target, parser, targets, errors, (String) o);
                return;
            default:
                // This helper takes the target last, after the lists, while ArrayXmlClassParser.c
                // takes it first.
                VerificationParser.e(parser, targets, errors, (Verification.Builder) target, (String) o);
                return;
        }
    }

    public VerificationStringConsumer(final RegistryXmlParser parser, final ArrayList targets, final ArrayList errors, final Verification.Builder target) {
        this.kind = 1;
        this.parser = parser;
        this.targets = targets;
        this.errors = errors;
        this.target = target;
    }
}

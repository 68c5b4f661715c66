/*
 * Checked exception that carries only a message.
 */
package app.vast.callback;

public final class VastParseException extends Exception {
    public VastParseException(final String s) {
        super(s);
    }
}

/*
 * Contract for an ad object: show it, check validity, release it.
 */
package app.ads3

public interface Ad2 {
    public fun show(): Boolean
    public fun isValid(): Boolean
    public fun destroy()
}

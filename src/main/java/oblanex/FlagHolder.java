/*
 * A mutable boolean box, starting false, that can be shared by reference.
 */
package oblanex;

public final class FlagHolder {
    public boolean flag = false;
}

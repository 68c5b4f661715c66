/*
 * Binder stub base for SessionCallback, registered with a null interface descriptor.
 */
package app.obvito;

public abstract class AbstractCallbackStub extends RemoteStub implements SessionCallback {

   public static final int FLAG_NONE = 0;

   protected AbstractCallbackStub() {
      super(null);
   }
}

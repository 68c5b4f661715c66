/*
 * Binder stub base for SessionListener, registered with a null interface descriptor.
 */
package app.obvito;

public abstract class ListenerStub extends RemoteStub implements SessionListener {

   public static final int FLAG_NONE = 0;

   protected ListenerStub() {
      super(null);
   }
}

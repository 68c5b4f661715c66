/*
 * Returns the registry as a plain Object, so callers cast it themselves.
 */
package app.obvito;

/**
 * Creates the registry that split-install state is kept in.
 */
public interface RegistryFactory {
   Object createRegistry();
}

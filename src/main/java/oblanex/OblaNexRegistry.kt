/*
 * Keyed by module name; adding a name again replaces its folder.
 */
package oblanex

/**
 * The registry of installed splits: module name to the folder its files were installed in.
 */
class OblaNexRegistry {
    val modules = HashMap<String, java.io.File>()
}

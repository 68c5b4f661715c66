package oblanex

/**
 * A loader for fonts the platform does not have.
 */
interface FontLoader

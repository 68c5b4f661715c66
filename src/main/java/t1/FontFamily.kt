package t1

/**
 * A font family known by name.
 */
class FontFamily(val name: String)

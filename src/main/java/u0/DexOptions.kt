package u0

/**
 * Options for installing a split's dex files; 0 is the default set.
 */
data class DexOptions(val flags: Int)

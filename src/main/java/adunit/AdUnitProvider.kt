package adunit

/**
 * Base of the registries that list the ad units of the ad3 path.
 */
abstract class AdUnitProvider

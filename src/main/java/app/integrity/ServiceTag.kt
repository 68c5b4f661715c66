package app.integrity

/**
 * Names a service by its tag; two tags with the same name are the same service.
 */
data class ServiceTag(val name: String)

package adplatform

// Matches while the init state is still false.
internal val waitInitSuccessStep: suspend (Boolean) -> Boolean = { !it }

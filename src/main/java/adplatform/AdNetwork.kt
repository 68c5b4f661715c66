package adplatform

/**
 * The ad network a platform serves from.
 */
enum class AdNetwork {
    TopOn,
}

package i1

/**
 * Holds how a typeface (or what stands for one) is made.
 */
class TypefaceFactory<T>(val create: () -> T)

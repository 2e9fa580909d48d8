package vn.wellaren.core.util

/**
 * Holds a value that may be null, so that it can travel through Rx streams, which reject null.
 */
data class Optional<T>(val value: T?)

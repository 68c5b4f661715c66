/*
 * Models an ad's lifecycle as disabled, idle, loading, a loaded ad object or a failure cause.
 * Covariant R lets the Nothing-typed singletons fit any AdState<T>.
 */
package app.ad

sealed class AdState<out R> {
    object Disabled : AdState<Nothing>() {
        override fun toString(): String = "AdState(Disabled)"
    }

    object Idle : AdState<Nothing>() {
        override fun toString(): String = "AdState(Idle)"
    }

    object Loading : AdState<Nothing>() {
        override fun toString(): String = "AdState(Loading)"
    }

    data class Success<T>(val adImpl: T) : AdState<T>()
    data class Error(val cause: Throwable) : AdState<Nothing>()
}

/*
 * A one-argument function taking a cancellation cause that does nothing when invoked.
 */
package app.ads.splash

import kotlin.jvm.internal.Lambda

class SplashTimeoutHandler(arity: Int) : Lambda<Unit>(arity),
    Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
    }

}

/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hashing go through the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package app.handlers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val listener: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        listener.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return listener
    }

    override fun equals(other: Any?): Boolean {
        // Any FunctionAdapter Observer counts as equal if it delegates to an equal function.
        return other is Observer<*> && other is FunctionAdapter && listener == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
}

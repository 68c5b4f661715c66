/*
 * Holds a transform and its input as a function that applies one to the other only when invoked.
 */
package app.flow

import e0.a3_2

class LazyTransform(
    @JvmField val transform: a3_2<Transform<Any?, Any?>>,
    @JvmField val source: a3_2<Any?>,
    @JvmField val scope: AdWrapperBase,
) : () -> Any? {
    override fun invoke(): Any? {
        // Each call reads both values again and wraps scope in a new TransformScopeImpl.
        return transform.value.transform(TransformScopeImpl(scope), source.value)
    }
}

/*
 * Has no fields; release() has an empty body, so calls to it have no effect.
 */
package com.synerix.android.ump.fb

/**
 * The HD parse of a shown result. It keeps nothing between parses, so releasing it frees nothing.
 */
class FbHDParseClient {

    fun release() {
    }
}

/*
 * An exception type that carries the fixed message "Parse HD Content Empty" and holds no other
 * state.
 */
package com.synerix.android.fbdownloader.model.parse

class HDParseEmptyException : Exception("Parse HD Content Empty")

/*
 * Exposes ViewParent::getParent as a function value that can be passed where a function taking a
 * ViewParent is expected.
 */
package app.os

import android.view.ViewParent

val ViewParentGetParent = ViewParent::getParent

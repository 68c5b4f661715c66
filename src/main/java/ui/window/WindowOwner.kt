/*
 * A contract for any object that exposes its Android Window through one read-only property.
 */
package ui.window

import android.view.Window

interface WindowOwner {
    val window : Window
}

/*
 * Activity base that shows an up arrow in the action bar, when there is one, and finishes when it
 * is tapped; other menu items go to the superclass.
 */
package app.listeners

import android.os.Bundle
import android.view.MenuItem

open class ToolbarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

package app.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat base of the app's screens (BaseActivity builds on it).
 */
open class CoreActivity : AppCompatActivity()

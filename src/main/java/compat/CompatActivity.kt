package compat

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompat base of the full-screen ad screens.
 */
open class CompatActivity : AppCompatActivity()

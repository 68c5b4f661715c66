package app.ui.state

import androidx.emoji2.text.f_2

object EmojiStateProvider {

    /**
     * Built once on first access. readyState stays null when f_2.c() is false.
     */
    val emojiState = EmojiState().apply {
        // Initialize ready state only if emoji support is available
        readyState = if (f_2.c()) {
            createReadyState()
        } else {
            null
        }
    }
}

package app.player

import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.z_2

/**
 * Holds the player, its view and a label together; all start null until assigned.
 */
class PlayerState {
    var player: z_2? = null
    var playerView: PlayerView? = null
    var label: String? = null
}

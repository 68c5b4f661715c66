/*
 * Mutable holder that pairs an ExoPlayer with its view and a label, all starting as null.
 */
package app.player

import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer

class PlayerState {
    var player: ExoPlayer? = null
    var playerView: PlayerView? = null
    var label: String? = null
}

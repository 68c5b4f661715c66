// Stand-in for Smaato's VAST player view (com.smaato.sdk, not served here), whose click handler the
// app's shared permission click listener dispatches to. No Smaato video plays through the
// stand-in, so the click has nothing to act on.
package com.smaato.sdk.video.vast.vastplayer;

import android.view.View;

public class VideoPlayerView {
  public static void l(VideoPlayerView target, View view) {
  }
}

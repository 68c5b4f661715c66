/*
 * Routes clicks from three screens through one listener, with kind selecting which branch runs and
 * which type the stored target is cast to. Kind 0 deletes the crash_record directory under the
 * app's files directory, finishes each tracked activity that is still alive, and then ends the
 * process. Kind 1 finishes the data portability screen. Any other kind toggles a list player: a
 * playing view shows its cover, and an idle view takes the shared player view into itself, loads
 * its own URL if that URL is not already loaded, and starts playback.
 */
package app.ui.action;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ads6.AdHelper;
import app.player.PlayerState;

import com.synerix.android.crash.CrashReportActivity;
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity;
import com.synerix.android.fbdownloader.ui.view.ListPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;

import app.files.FileUtils;

import java.io.File;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

/**
 * The target must match the type that kind expects, or the cast in onClick throws
 * ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener
{

    /**
     * 0 means a CrashReportActivity target, 1 means a DataPortabilityActivity target, and any
     * other value means a ListPlayerView target.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public ActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CrashReportActivity this$0 = (CrashReportActivity) this.target;
                int val = CrashReportActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The path is the files directory, then the platform separator, then crash_record,
                // so the string is never empty.
                String path = this$0.getFilesDir().getAbsolutePath() + File.separator + "crash_record";
                Intrinsics.checkNotNullParameter(path, "path");
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteRecursively(new File(path));
                }
                LinkedHashSet<Activity> activities = CrashHandler.activities;
                Log.d("CrashHandler", "exit: ");
                // Activities that are already finishing or destroyed are skipped, so finish is
                // only called on live ones.
                for (Activity activity : CrashHandler.activities) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }
                }
                // The process is killed before System.exit; the throw after it runs only if exit
                // returns, and it also keeps this case from falling into case 1.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 1:
                DataPortabilityActivity this$02 = (DataPortabilityActivity) this.target;
                int val02 = DataPortabilityActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.finish();
                return;
            default:
                ListPlayerView this$03 = (ListPlayerView) this.target;
                int val03 = ListPlayerView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // A click while playing only brings back the cover; otherwise this view takes over
                // the shared player.
                if (this$03.isPlaying) {
                    this$03.showCover();
                } else {
                    // The player state is shared through AdHelper.Companion, so when it is null
                    // nothing is bound and only the play button is hidden.
                    PlayerState playerState = AdHelper.Companion.getPlayer();
                    PlayerView playerView = null;
                    if (playerState != null) {
                        playerView = playerState.getPlayerView();
                    }
                    ExoPlayer exoPlayer;
                    if (playerState != null) {
                        exoPlayer = playerState.getPlayer();
                    }
                    else {
                        exoPlayer = null;
                    }
                    if (playerView != null) {
                        if (playerState != null) {
                            // Clearing the player and then setting it again rebinds the view to
                            // the state's current player.
                            PlayerView playerView2 = playerState.getPlayerView();
                            if (playerView2 != null) {
                                playerView2.setPlayer(null);
                            }
                            playerView.setPlayer(playerState.getPlayer());
                            ViewParent parent = playerView.getParent();
                            // When the view sits in another parent, it is removed from there, and
                            // that parent, cast to ListPlayerView, shows its cover; the view is
                            // then added as child 1 with the cover's layout parameters, so it gets
                            // the cover's size.
                            if (parent != this$03) {
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(playerView);
                                    ((ListPlayerView) parent).showCover();
                                }
                                this$03.addView(playerView, 1, this$03.cover.getLayoutParams());
                            }
                            // The label records which URL the shared player holds. When it
                            // matches, loading is skipped and the view is told directly that
                            // playback is ready (3 is ExoPlayer's ready state).
                            if (TextUtils.equals(playerState.getLabel(), this$03.videoUrl)) {
                                this$03.onPlayerStateChanged(true, 3);
                            } else {
                                Uri uri = Uri.parse(this$03.videoUrl);
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this$03.getContext(),
                                                 Util.getUserAgent(this$03.getContext(), this$03.getContext().getPackageName()));
                                MediaItem mediaItem = MediaItem.fromUri(uri);
                                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                                if (exoPlayer != null) {
                                    exoPlayer.setMediaSource(mediaSource);
                                    exoPlayer.prepare();
                                }
                                if (exoPlayer != null) {
                                    // Repeat mode 1 is ExoPlayer's repeat-one mode, so the clip
                                    // loops.
                                    exoPlayer.setRepeatMode(1);
                                }
                                playerState.setLabel(this$03.videoUrl);
                            }
                            if (exoPlayer != null) {
                                // Both branches register this view for player events before
                                // playback starts.
                                exoPlayer.addListener(this$03);
                            }
                            if (exoPlayer != null) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                        }
                    }
                    // This runs whenever the view was not playing, even when no player state
                    // exists.
                    this$03.playButton.setVisibility(View.GONE);
                }
                return;
        }
    }
}

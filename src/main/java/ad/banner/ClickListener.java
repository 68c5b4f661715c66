/*
 * Routes View clicks to one of five owners, chosen by an integer action code fixed at
 * construction, and casts the stored target to the matching type. Action 0 handles the tvGotIt
 * button of a LinkDownloadFragment, 1 copies an ImgPreviewActivity's source link to the clipboard,
 * 2 dismisses an ExitDialog, and 3 swaps a PlayerActivity's controller for the speed panel. Any
 * other value treats the target as a PurchaseWarningDialog. The target is typed only as
 * OnCreateContextMenuListener, so an action and target that do not match fail with a
 * ClassCastException when the click arrives.
 */
package ad.banner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.ads.AdManager;
import app.util.DebugConfig;
import app.dialogs.ExitDialog;
import ads.AdDismisser;
import app.fblogin.PendingLinkHolder;
import app.purchase.dialog.PurchaseWarningDialog;
import ad.ActivityUtils;
import app.ads6.AdHelper;

import com.synerix.android.fbdownloader.App;
import com.synerix.android.fbdownloader.ui.activity.ImgPreviewActivity;
import com.synerix.android.player.PlayerActivity;
import com.synerix.android.player.view.ChangePlaySpeedView;
import com.synerix.android.player.view.PlayExtControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import facebook.video.downloader.savefrom.fb.R;

import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClickListener implements View.OnClickListener {
    /**
     * Action code that selects the branch in onClick; any value other than 0 to 3 falls to the
     * purchase warning branch.
     */
    public final int action;
    /**
     * Owner whose state the chosen branch reads or changes; its runtime type must match the
     * action.
     */
    public final View.OnCreateContextMenuListener target;

    public ClickListener(View.OnCreateContextMenuListener target, int action) {
        this.action = action;
        this.target = target;
    }

    // The action selects which owner's click handler runs.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LinkDownloadFragment linkDownloadFragment = (LinkDownloadFragment) this.target;
                int defaultValue = LinkDownloadFragment.DEFAULT_VALUE;
                // Only the view with id tvGotIt reacts; other views that share this listener do
                // nothing.
                if (view.getId() == R.id.tvGotIt) {
                    List<String> items = AdManager.INSTANCE.getTestDeviceIds();
                    linkDownloadFragment.getActivity();
                    Context context = linkDownloadFragment.getContext();
                    // The analytics event needs a Context, so a fragment that is no longer
                    // attached skips logging but still pastes the link below.
                    if (context != null) {
                        FirebaseAnalytics.getInstance(context).logEvent("fb_why_down_konw1", null);
                        if (DebugConfig.isDebug) {
                            Log.d("Fb::", "EventAgent logEvent[fb_why_down_konw1], bundle=null");
                        }
                    }
                    linkDownloadFragment.pasteLinkFromClipboard();
                    return;
                }
                return;
            case 1:
                ImgPreviewActivity imgPreviewActivity = (ImgPreviewActivity) this.target;
                int defaultState = ImgPreviewActivity.DEFAULT_STATE;
                FirebaseAnalytics.getInstance(imgPreviewActivity).logEvent("action_copyUrl_click", null);
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", "EventAgent logEvent[action_copyUrl_click], bundle=null");
                }
                String str = imgPreviewActivity.source;
                // A null or empty source ends the click without copying or showing a message.
                if (str != null && str.length() > 0) {
                    String str2 = imgPreviewActivity.source;
                    // A source that does not start with http, compared case-sensitively, is
                    // treated as a bare id and formatted into the video page URL with the source
                    // as its v parameter, so 123 becomes that page with v=123. The result is
                    // stored back into source, so later clicks copy it unchanged.
                    if (!StringsKt.startsWith(str2, "http", false)) {
                        String format = String.format("https://m.facebook.com/video.php?v=%s", Arrays.copyOf(new Object[]{imgPreviewActivity.source}, 1));
                        imgPreviewActivity.source = format;
                    }
                    String str3 = imgPreviewActivity.source;
                    ClipboardManager clipboardManager = ActivityUtils.getClipboardManager(imgPreviewActivity);
                    // A failed clipboard write is caught and printed, so the confirmation step
                    // below still runs.
                    try {
                        ClipData clipData = ClipData.newPlainText("Fb", str3);
                        clipboardManager.setPrimaryClip(clipData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Off the main thread the message is handed to PendingLinkHolder instead
                        // of building a Toast here. The text is null when App.instance is not set.
                        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            MutableLiveData<String> pendingLink = PendingLinkHolder.pendingLink;
                            Context appContext = App.instance;
                            PendingLinkHolder.setPendingLink(appContext != null ? appContext.getString(R.string.link_copied) : null);
                        } else {
                            Toast makeText = Toast.makeText(imgPreviewActivity, R.string.link_copied, Toast.LENGTH_SHORT);
                            AdHelper.fixToastOnApi25(makeText);
                        }
                    } catch (Throwable throwable) {
                        // Any failure in the message step is wrapped into a Kotlin failure value
                        // and discarded, so the click never throws from here.
                        ResultKt.createFailure(throwable);
                    }
                    return;
                }
                return;
            case 2:
                ExitDialog exitDialog = (ExitDialog) this.target;
                int flag = ExitDialog.FLAG_NONE;
                AdDismisser.dismiss(exitDialog);
                return;
            case 3:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                int playerState = PlayerActivity.DEFAULT_STATE;
                // The controller is hidden and then disabled so it stays off while the speed panel
                // is up.
                PlayerView playerView = (PlayerView) playerActivity.findViewCached(R.id.playerView);
                if (playerView != null) {
                    playerView.hideController();
                }
                PlayerView playerView2 = (PlayerView) playerActivity.findViewCached(R.id.playerView);
                if (playerView2 != null) {
                    playerView2.setUseController(false);
                }
                ((ChangePlaySpeedView) playerActivity.findViewCached(R.id.changePlaySpeedView)).setVisibility(View.VISIBLE);
                ((PlayExtControlView) playerActivity.findViewCached(R.id.playExtControlView)).setVisibility(View.INVISIBLE);
                return;
            default:
                PurchaseWarningDialog purchaseWarningDialog = (PurchaseWarningDialog) this.target;
                int initialFlag = PurchaseWarningDialog.INITIAL_FLAG;
                // Dismisses the dialog first, then opens the store's subscription management page.
                purchaseWarningDialog.dismiss();
                purchaseWarningDialog.openUrl("https://play.google.com/store/account/subscriptions");
                return;
        }
    }
}

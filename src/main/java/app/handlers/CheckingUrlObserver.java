/*
 * Parses each new URL string with the shared FbVideoParser and routes on the parse status. Status
 * 10000 shows a loading dialog that is created lazily on the activity. Two statuses open a
 * ResolutionDialog, and one shows a toast. The remaining statuses, apart from 20000, log the
 * result and hand any source other than "home" to LoginActivity. The loading dialog lives in the
 * activity's adapterHolder field, so the later branches dismiss that same instance.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.ads6.AdHelper;
import app.dialogs.LoadingDialog;
import app.dialogs.ResolutionDialog;
import app.dornerio.FbVideoParser;
import app.dornerio.ParseResult2;
import app.util.DebugConfig;

import com.synerix.android.fbdownloader.MainActivity;
import com.synerix.android.fbdownloader.ui.login.LoginActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdDismisser;

import facebook.video.downloader.savefrom.fb.R;

import logging.Logger2;

import java.util.Objects;

public final class CheckingUrlObserver implements androidx.lifecycle.Observer {

    public final MainActivity activity;

    public CheckingUrlObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object value) {
        int DEFAULT_CODE;
        // The value is cast to String, so the observed data must hold strings. An empty string
        // means there is nothing to check, and the method returns at once.
        String checkingUrl = (String) value;
        DEFAULT_CODE = MainActivity.DEFAULT_CODE;
        if (checkingUrl.length() == 0) {
            return;
        }

        ParseResult2 parseResult = FbVideoParser.getParser().parse(checkingUrl);
        // The pending URL is cleared right after parsing. If that empty value arrives here, the
        // length check above returns without parsing again.
        FbVideoParser.getParser().checkingUrl.postValue("");

        // A null parse result gives a null code. That code matches no status test and falls into
        // the last branch, which ends at LoginActivity because its source is not "home".
        Integer code = parseResult != null ? parseResult.getStatus() : null;
        if (code != null && code.intValue() == 10000) {
            // Status 10000 creates the loading dialog once and then reuses it. A dialog that is
            // already showing is left alone, so repeated 10000 results never stack dialogs.
            if (activity.adapterHolder == null) {
                MainActivity mainActivity = activity;
                String message = mainActivity.getString(R.string.checking_url);
                mainActivity.adapterHolder = new LoadingDialog(mainActivity, message, false);
            }
            Dialog dialog = activity.adapterHolder;
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            LoadingDialog loadingDialog = activity.adapterHolder;
            if (loadingDialog != null) {
                AdDismisser.showSafely(loadingDialog);
                return;
            } else {
                return;
            }
        }
        // Codes 2000 and 20001 close the loader and open the resolution picker on the video's
        // address (the SD download); a missing one becomes an empty string.
        if ((code != null && code.intValue() == 2000 || (code != null && code.intValue() == 20001))) {
            LoadingDialog loadingDialog = activity.adapterHolder;
            if (loadingDialog != null) {
                AdDismisser.dismissSafely(loadingDialog);
            }

            // parseResult cannot be null here, because the matched code was read from it.
            String type = parseResult.getSource();
            String videoUrl = parseResult.getUrl();
            if (videoUrl == null) {
                videoUrl = "";
            }
            AdDismisser.showSafely(new ResolutionDialog(activity, type, videoUrl, checkingUrl, new HomeSearchListener(activity)));
        } else if (code != null && code.intValue() == 5002) {
            Toast toast = Toast.makeText(activity, R.string.save_when_stream_done, Toast.LENGTH_SHORT);
            AdHelper.fixToastOnApi25(toast);

            LoadingDialog loadingDialog = activity.adapterHolder;
            if (loadingDialog != null) {
                AdDismisser.dismissSafely(loadingDialog);
            }
        } else if (!(code != null && code.intValue() == 20000)) {
            Logger2.INSTANCE.log(new MainActivity.MediaSourceLog(parseResult));

            String type = parseResult != null ? parseResult.getSource() : null;
            boolean isHome = Objects.equals(type, "home");
            // A "home" source is only logged, and the loader stays open in that case.
            if (!isHome) {
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("site", checkingUrl));
                FirebaseAnalytics.getInstance(this.activity).logEvent("spring_web_page", bundle);

                String msg = "EventAgent logEvent[spring_web_page], bundle=" + bundle;
                if (DebugConfig.isDebug) {
                    Log.d("Fb::", msg);
                }

                // LoginActivity receives the original URL under the load_url extra, and the loader
                // is dismissed after the launch.
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("load_url", checkingUrl);
                activity.startActivity(intent);
                LoadingDialog loadingDialog = activity.adapterHolder;
                if (loadingDialog != null) {
                    AdDismisser.dismissSafely(loadingDialog);
                }
            }
        }
    }
}

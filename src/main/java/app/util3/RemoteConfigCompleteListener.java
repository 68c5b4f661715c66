/*
 * Runs when a remote config task completes, whether it succeeded or not, since the task result is
 * never read. It starts ad loading, copies rating prompt settings into AdDismisser, publishes the
 * online version code to UpgradeDialog, logs an analytics event, stores the ANR check flag and
 * banner type in the fb_downloader preferences, and finally asks the app to check for ANR
 * warnings.
 */
package app.util3;

import android.content.SharedPreferences;
import android.util.Log;

import app.fblogin.AdRepository;
import logging.Logger2;
import ads.AdDismisser;
import app.util.DebugConfig;
import app.versioncontrol.UpgradeDialog;
import com.synerix.android.fbdownloader.App;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;
    public final App app;

    public RemoteConfigCompleteListener(FirebaseRemoteConfig config, App app1) {
        this.remoteConfig = config;
        this.app = app1;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        FirebaseRemoteConfig firebaseRemoteConfig = this.remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "$mFirebaseRemoteConfig");
        App app = this.app;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "$app");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
        AdRepository.INSTANCE.loadAds();

        String rateStarConfig = RemoteConfig.INSTANCE.getString("rate_star_config", "");

        try {
            // The default is an empty string, which JSONObject rejects with a JSONException; that
            // and any other parse error go to Crashlytics and leave the AdDismisser fields
            // unchanged. Keys missing from valid JSON read as 0 through optInt and optLong.
            JSONObject jsonObject = new JSONObject(rateStarConfig);
            AdDismisser.rateStarFilter = jsonObject.optInt("rate_star_filter");
            AdDismisser.showRateFreq = jsonObject.optLong("show_rate_freq");
            AdDismisser.rateWhen = jsonObject.optInt("when");
            AdDismisser.downloadTimes = jsonObject.optInt("download_times");
        } catch (Exception exe) {
            FirebaseCrashlytics.getInstance().recordException(exe);
        }

        String previousChannel = UpgradeDialog.targetChannel;
        long e = FirebaseRemoteConfig.getInstance().getLong("online_versioncode_android");
        UpgradeDialog.minVersionCode = e;
        // The current version is fixed here and targetChannel is cleared on every completion;
        // postValue delivers the new minimum to observers on the main thread.
        UpgradeDialog.currentVersionCode = 273;
        UpgradeDialog.targetChannel = null;
        UpgradeDialog.versionLiveData.postValue(e);

        FirebaseAnalytics instance3 = FirebaseAnalytics.getInstance(app);
        instance3.logEvent("fire_base_end_request", null);
        if (DebugConfig.isDebug) {Log.d("Fb::", "EventAgent logEvent[" + "fire_base_end_request" + "], bundle=" + (Object)null);}

        boolean isAnrOpen = FirebaseRemoteConfig.getInstance().getBoolean("is_open_anr_check");
        String divice = app.getAnrCheckKey();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(divice, "key");
        app.getSharedPreferences("fb_downloader", 0).edit().putBoolean(divice, isAnrOpen).apply();

        long bannerType = FirebaseRemoteConfig.getInstance().getLong("home_banner_type");
        SharedPreferences abc = app.getSharedPreferences("fb_downloader", 0);
        // The long is narrowed to int, so a value outside int range keeps only its low 32 bits.
        abc.edit().putInt("banner_type_key", (int)bannerType).apply();
        Logger2.INSTANCE.log(new LogBannerType(bannerType));

        // Called after both preference writes; apply updates the in-memory preferences at once, so
        // reads of them from here see the new values.
        app.checkAnrWarn();
    }
}

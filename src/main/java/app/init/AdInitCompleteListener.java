package app.init;

import com.synerix.android.admob.AdmobInitializer;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invoked when the Mobile Ads SDK finishes initialising. The work it does is whatever is stored in
 * the static AdmobInitializer.preloader at that moment, not at construction time.
 */
public final class AdInitCompleteListener implements OnInitializationCompleteListener {

    public final AdmobInitializer owner;

    public AdInitCompleteListener(AdmobInitializer owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus status) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(status, "it");

        // 전역 콜백을 읽고, null 체크 후 호출
        Function0<Unit> callback = AdmobInitializer.preloader;
        // The callback may not have been set yet. In that case completion is ignored, and the
        // callback is not run later.
        if (callback != null) {
            callback.invoke();
        }
    }
}

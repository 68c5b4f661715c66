/*
 * Checks and submits FeedbackActivity's feedback form when its send button is clicked. An empty
 * detail field only produces a prompt. Otherwise the listener shows the progress bar and gathers
 * the detail and email text, device model, default locale language, SDK level, package name and an
 * optional star count from the launching intent. It encodes these as form fields and enqueues the
 * request through FormReportApi, and FeedbackCallback receives the outcome. Every read of the
 * activity's binding is checked for null and throws if the binding was never set.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.ads6.AdHelper;
import app.binding.FeedbackFormBindingBase;
import app.fblogin.PendingLinkHolder;
import report.FormReportApi;
import com.synerix.android.fbdownloader.ui.activity.FeedbackActivity;
import kotlin.ResultKt;
import facebook.video.downloader.savefrom.fb.R;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.FormBody;

public final class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = FeedbackActivity.defaultFlag;
        FeedbackActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        FeedbackFormBindingBase feedbackFormBindingBase = this$0.binding;
        if (feedbackFormBindingBase == null) {
            // A null binding means the views were never inflated; throwUninitializedPropertyAccessException is followed by throw so
            // the compiler sees no fall-through.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // TextUtils.isEmpty treats both null and zero-length text as empty, so text made only of
        // whitespace counts as filled in and is submitted.
        if (TextUtils.isEmpty(feedbackFormBindingBase.etDetail.getText())) {
            String toastText = this$0.getString(R.string.please_write_down_your_feedback_or_suggestion);
            Intrinsics.checkNotNullExpressionValue(toastText, "getString(...)");

            // Toast directly on the main thread, otherwise hand the message off
            try {
                // Toast.makeText needs a thread with a Looper. On any thread other than the main
                // one, the text goes to PendingLinkHolder instead of a Toast.
                if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    PendingLinkHolder.INSTANCE.setPendingLink(toastText);
                } else {
                    Toast toast = Toast.makeText(this$0, toastText, Toast.LENGTH_SHORT);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(...)");
                    AdHelper.Companion.fixToastOnApi25(toast);
                }
            } catch (Throwable e) {
                // Any failure while showing the prompt is kept as a failed result so the click never
                // crashes.
                ResultKt.createFailure(e);
            }
        } else {
            FeedbackFormBindingBase feedbackFormBindingBase2 = this$0.binding;
            if (feedbackFormBindingBase2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The progress bar is shown before the request is queued, and nothing in this listener
            // hides it again.
            feedbackFormBindingBase2.progressBar.setVisibility(View.VISIBLE);
            Intent intent = this$0.getIntent();
            Bundle extras = intent == null ? null : intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so starCount is null only when the intent
            // or its extras are absent. If extras exist but have no "starCount", the form still
            // sends "0".
            Integer starCount = extras == null ? null : extras.getInt("starCount");
            FormReportApi helper = FormReportApi.Companion.getService();
            FeedbackFormBindingBase feedbackFormBindingBase3 = this$0.binding;
            if (feedbackFormBindingBase3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String detail = feedbackFormBindingBase3.etDetail.getText().toString();
            FeedbackFormBindingBase feedbackFormBindingBase4 = this$0.binding;
            if (feedbackFormBindingBase4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String email = feedbackFormBindingBase4.etEmail.getText().toString();
            FeedbackCallback callback = new FeedbackCallback(this$0);
            Intrinsics.checkNotNullParameter(detail, "detail");
            Intrinsics.checkNotNullParameter(email, "email");
            // Form fields of the feedback form submission
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("entry.675474846", email);
            builder.add("entry.1870863101", detail);
            builder.add("entry.1001397669", "2.13.0-googleplay");
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
            builder.add("entry.190780136", model);
            String language = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            builder.add("entry.325081672", language);
            builder.add("entry.1086974626", String.valueOf(Build.VERSION.SDK_INT));
            builder.add("entry.1641605667", "facebook.video.downloader.savefrom.fb");
            // The star field is added only when starCount is non-null, so a launch without extras
            // submits one field fewer.
            if (starCount != null) {
                builder.add("entry.963381535", starCount.toString());
            }
            // The request is built from every field added above and queued with the callback. No
            // response is inspected here.
            helper.submit("https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse", builder.build()).enqueue(callback);
        }
    }
}

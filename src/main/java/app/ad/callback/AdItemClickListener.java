/*
 * Handles three click actions by kind. Kinds 0 and 1 pass an IntAdActivity or an OpenAdActivity,
 * with its AdConfig, to launchAndFinish. Any other kind starts a download task from its list row.
 * Before Android 10 it first checks storage permissions and returns quietly if either is denied.
 * Otherwise it switches the row to its running look and hands the FbTask to the shared
 * TaskRegistry.
 */
package app.ad.callback;

import android.content.Context;
import android.view.View;

import com.synerix.android.direct.ad.IntAdActivity;
import com.synerix.android.direct.ad.OpenAdActivity;
import com.synerix.android.direct.bean.AdConfig;

import app.compat.AndroidCompat;

import app.permission.PermissionNames;

import app.report.FbTask;

import downloadwork.TaskRegistry;

import downloads.TaskViewHolder;

import kotlin.jvm.internal.Intrinsics;

import facebook.video.downloader.savefrom.fb.R;

public final class AdItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public AdItemClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                IntAdActivity activity = (IntAdActivity) first;
                AdConfig adConfig = (AdConfig) second;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(adConfig, "$config");

                activity.launchAndFinish(
                        activity,
                        activity.adId,
                        adConfig
                );
                break;

            case 1:
                OpenAdActivity openAdActivity = (OpenAdActivity) first;
                AdConfig adConfig2 = (AdConfig) second;

                Intrinsics.checkNotNullParameter(openAdActivity, "this$0");
                Intrinsics.checkNotNullParameter(adConfig2, "$config");

                openAdActivity.launchAndFinish(
                        openAdActivity,
                        openAdActivity.adId,
                        adConfig2
                );
                break;

            default:
                TaskViewHolder viewHolder = (TaskViewHolder) first;
                FbTask fbTask = (FbTask) second;

                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(fbTask, "$fbTask");

                // The context comes from the clicked view, not from the view holder.
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

                // 저장소 권한 확인: 앞의 두 권한 중 허용되지 않은 것이 있으면 중단
                if (!AndroidCompat.isAndroid10OrLater()) {
                    String[] permissions = PermissionNames.PERMISSIONS;
                    String missingPermission = null;
                    // Only the first two entries of PERMISSIONS are checked. The loop stops at the
                    // first one not granted, so if the first is denied the second is never
                    // queried.
                    for (int i = 0; i < 2; i++) {
                        // Zero is PackageManager.PERMISSION_GRANTED, so any other result counts as
                        // missing.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[i]) != 0) {
                            missingPermission = permissions[i];
                            break;
                        }
                    }

                    if (missingPermission != null) {
                        // Returns without a prompt or any feedback; the row keeps its old look and
                        // no task starts.
                        return;
                    }
                }

                // 권한이 있다면 작업 시작
                // The row takes the running look only here, as the task starts.
                viewHolder.getStatusText().setVisibility(View.GONE);
                viewHolder.getCtaImage().setImageResource(R.mipmap.ic_pause_dark);
                // The task starts through the registry singleton only after the row already shows
                // the pause icon.
                TaskRegistry.INSTANCE.startTask(fbTask);
                break;
        }
    }
}

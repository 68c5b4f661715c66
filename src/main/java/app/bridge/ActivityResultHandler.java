package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.activity.result.ActivityResult;

import com.synerix.android.fbdownloader.MainActivity;

import dialogs.DialogHelper;
import app.dialogs.GuideDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements TransferFunction, com.applovin.exoplayer2.e.a_2.d_2,
        androidx.activity.result.a_2, sc.a_2.a_3, rc.r_2.a_2, ke.q_2.a_2 {

    public final Object captured;

    public ActivityResultHandler(Object obj) {
        this.captured = obj;
    }

    // Applies the curve first, then clamps the result to the range.
    @Override
    public final double applyCurve(double y) {
        // The captured object must be a ClampedTransfer; the cast throws otherwise.
        ClampedTransfer curves = (ClampedTransfer) this.captured;
        Intrinsics.checkNotNullParameter(curves, "this$0");
        // Clamping after the curve keeps the output inside the range even when the curve
        // overshoots.
        return xl.m_2.v(curves.outputCurve.applyCurve(y), curves.min, curves.max);
    }

    @Override
    public final Object execute() {
        qc.o_2 owner = (qc.o_2) this.captured;
        // Every item returned by owner.b.G() is handed to owner.c.a with the value 1.
        for (kc.s_2 item : owner.b.G()) {
            owner.c.a(item, 1);
        }
        return null;
    }

    @Override
    public final Object apply(Object t2) {
        rc.r_2 eventDatabase = (rc.r_2) this.captured;
        Cursor cursor = (Cursor) t2;
        hc.b_2 x = rc.r_2.x;
        eventDatabase.getClass();
        // For each row, column 0 is an int id and column 1 a string; each row is marked with
        // MAX_RETRIES_REACHED.
        while (cursor.moveToNext()) {
            int i2 = cursor.getInt(0);
            String string = cursor.getString(1);
            eventDatabase.b(i2, nc.c_2.a_2.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    // Opens the screen named in the result, or the guide dialog.
    @Override
    public final void a(Object obj) {
        Context componentActivity = (MainActivity) this.captured;
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(componentActivity, "this$0");
        // A missing result intent, or a missing extra, leaves the screen unchanged.
        Intent intent = activityResult.t;
        String stringExtra = intent != null ? intent.getStringExtra("key_target_activity") : null;
        if (stringExtra != null) {
            // The name "GuideDialog" opens the dialog rather than being loaded as a class name.
            if (Intrinsics.areEqual(stringExtra, "GuideDialog")) {
                DialogHelper.show(new GuideDialog(componentActivity, null, 6));
                return;
            }
            try {
                // Class.forName throws for an unknown class name; the catch prints the trace and
                // nothing is opened.
                Intent intent2 = new Intent(componentActivity, Class.forName(stringExtra));
                // Starts the activity only if it resolves, and the flag 131072 is passed to
                // resolveActivity as is.
                if (componentActivity.getPackageManager().resolveActivity(intent2, 131072) != null) {
                    componentActivity.startActivity(intent2);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final long timeUsToTargetTime(long j) {
        return ((com.applovin.exoplayer2.e.p_2) this.captured).a(j);
    }

    @Override
    public final void invoke(Object obj) {
        le.q_2 value = (le.q_2) this.captured;
        ((com.google.android.exoplayer2.v_2.c_2) obj).a(value);
    }
}

/*
 * Whenever a checkbox changes, recounts how many adapter items are checked and writes the selected
 * string with that count into the view model's title field. The count is rebuilt from every item
 * on each call; the changed button and its new state are not read.
 */
package downloads;

import android.widget.CompoundButton;

import com.synerix.android.fbdownloader.ui.downloads.DownloadActivity;

import facebook.video.downloader.savefrom.fb.R;

import app.binding.ListFragmentBinding;
import app.report.FbTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectedCountListener implements CompoundButton.OnCheckedChangeListener  {
    public final DownloadActivity activity;

    public SelectedCountListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        DownloadActivity this$0 = activity;
        // Count the tasks currently marked as checked.
        ArrayList<FbTask> taskList = this$0.getAdapter().getItems();
        int selectCount = 0;
        Iterator<FbTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            // The negative check catches int overflow after an increment. With three of five items
            // checked, selectCount ends at 3.
            if (iterator.next().isChecked() && ++selectCount < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        ListFragmentBinding binding = this$0.binding;
        DownloadViewModel viewModel = binding.viewState;
        // If the binding has no view model, the count is computed but never shown.
        if (viewModel != null) {
            androidx.databinding.ObservableField<String> selected = viewModel.titleObservable;
            if (selected != null) {
                selected.set(this$0.getString(R.string.selected, selectCount));
            }
        }
    }
}

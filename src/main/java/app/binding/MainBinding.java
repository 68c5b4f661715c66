/*
 * Binds a DownloadCountViewModel to the main screen. It drives the visibility of tvCounter and its
 * text, bannerView, layoutRight, spacer and four content views, and sets one click listener. Five
 * view-model values are observed as local fields 0 to 4, and each change sets its own dirty bit
 * through onFieldChange; setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings takes
 * and clears the bits, re-reads and re-registers only the values whose bits are set, then updates
 * only the views that depend on them. The constructor maps 24 view slots, builds the click
 * callback and schedules a full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.synerix.android.fbdownloader.ui.view.banner.Banner;
import com.google.android.material.tabs.TabLayout;

import adapters.TextBindingAdapters;
import callback.ClickCallback;
import facebook.video.downloader.savefrom.fb.R;
import util.Api24Installer;
import app.viewmodel.DownloadCountViewModel;

public final class MainBinding extends MainBindingBase implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 runningCount, 0x2 hasRunningState, 0x4 state, 0x8 badge, 0x10 highlighted, 0x20 a
     * new view model and 0x40 a full invalidate. All bits start set until the constructor's
     * invalidateAll replaces them with 0x40.
     */
    public long mDirtyFlags = -1L;

    /**
     * Assigned from slot 2 in this class rather than passed to the parent; its click listener is
     * set only on a full invalidate.
     */
    @NonNull
    public final ConstraintLayout clickableLayout;

    /**
     * Created once in the constructor with this binding as its listener.
     */
    @Nullable
    public final ClickCallback clickCallback;

    /**
     * fieldId 0 means the whole observed value changed; any other id returns false, so no rebind
     * is requested. Returning true makes the library schedule a rebind. Bit 0x8 drives the four
     * content views.
     */
    public final boolean onChangeViewModelBadge(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Bit 0x1 refreshes both the counter's text and its visibility.
     */
    public final boolean onChangeViewModelCount(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Bit 0x4 drives only layoutRight's visibility.
     */
    public final boolean onChangeViewModelState(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Bit 0x2 drives only bannerView's visibility.
     */
    public final boolean onChangeViewModelVisible(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass uses one view model; a null view model leaves every value at
        // its false, zero or null default.
        DownloadCountViewModel viewModel = this.viewModel;
        boolean countVisible;
        int stateVisibility;
        boolean markerVisible;
        String countText;
        boolean bannerVisible;
        int contentVisibility;
        // 0x7f covers every input bit, and every view mask below lies inside it, so when none is
        // set the defaults are used and no view is touched.
        if ((0x7fL & dirtyFlags) != 0L) {
            // Mask 0x61 means the count, a new view model or a full invalidate; each value block
            // below follows the same pattern with its own bit.
            if ((dirtyFlags & 0x61L) != 0L) {
                androidx.databinding.ObservableField count;
                if (viewModel != null) {
                    count = viewModel.runningCount;
                } else {
                    count = null;
                }
                // Registers for changes on runningCount as local field 0, or drops the old
                // registration when count is null.
                updateRegistration(0, count);
                Integer countValue;
                if (count != null) {
                    countValue = (Integer) count.get();
                } else {
                    countValue = null;
                }
                // Example: a count of 3 gives text "3" and a visible counter; 0 gives "0" but a
                // hidden counter; null gives null text and a hidden counter.
                int countNumber = countValue == null ? 0 : countValue.intValue();
                if (countValue != null) {
                    countText = countValue.toString();
                } else {
                    countText = null;
                }
                if (countNumber > 0) {
                    countVisible = true;
                } else {
                    countVisible = false;
                }
            } else {
                countText = null;
                countVisible = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                androidx.lifecycle.MutableLiveData<Boolean> visible;
                if (viewModel != null) {
                    visible = viewModel.hasRunningState;
                } else {
                    visible = null;
                }
                updateLiveDataRegistration(1, visible);
                // safeUnbox turns a missing or null value into false, so the banner stays hidden
                // until hasRunningState holds true.
                bannerVisible = ViewDataBinding.safeUnbox(visible != null ? visible.getValue() : null);
            } else {
                bannerVisible = false;
            }
            long stateFlags = dirtyFlags & 0x64L;
            if (stateFlags != 0L) {
                androidx.lifecycle.MutableLiveData state;
                if (viewModel != null) {
                    state = viewModel.state;
                } else {
                    state = null;
                }
                updateLiveDataRegistration(2, state);
                boolean stateValue = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (stateFlags != 0L) {
                    dirtyFlags |= stateValue ? 1024L : 512L;
                }
                // View.GONE (8) when state is false or missing, and View.VISIBLE (0) when it is
                // true.
                if (!stateValue) {
                    stateVisibility = 8;
                } else {
                    stateVisibility = 0;
                }
            } else {
                stateVisibility = 0;
            }
            long badgeFlags = dirtyFlags & 0x68L;
            if (badgeFlags != 0L) {
                androidx.lifecycle.MutableLiveData badge;
                if (viewModel != null) {
                    badge = viewModel.badge;
                } else {
                    badge = null;
                }
                updateLiveDataRegistration(3, badge);
                boolean badgeValue = ViewDataBinding.safeUnbox(badge != null ? (Boolean) badge.getValue() : null);
                if (badgeFlags != 0L) {
                    dirtyFlags |= badgeValue ? 256L : 128L;
                }
                // The reverse of state: a true badge hides the main content with View.GONE (8),
                // while false or missing shows it.
                if (badgeValue) {
                    contentVisibility = 8;
                } else {
                    contentVisibility = 0;
                }
            } else {
                contentVisibility = 0;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                androidx.databinding.ObservableField highlighted;
                if (viewModel != null) {
                    highlighted = viewModel.highlighted;
                } else {
                    highlighted = null;
                }
                updateRegistration(4, highlighted);
                markerVisible = ViewDataBinding.safeUnbox(highlighted != null ? (Boolean) highlighted.get() : null);
            } else {
                markerVisible = false;
            }
        } else {
            markerVisible = false;
            bannerVisible = false;
            countVisible = false;
            contentVisibility = 0;
            stateVisibility = 0;
            countText = null;
        }
        // Views are updated only for their own inputs; for example a change to count alone (0x1)
        // touches only tvCounter.
        if ((0x68L & dirtyFlags) != 0L) {
            // The same contentVisibility goes to all four views, so they show and hide together.
            mainRoot.setVisibility(contentVisibility);
            ivAction.setVisibility(contentVisibility);
            recyclerView.setVisibility(contentVisibility);
            bottomDivider.setVisibility(contentVisibility);
        }
        if ((0x70L & dirtyFlags) != 0L) {
            Api24Installer.setVisible(spacer, markerVisible);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            layoutRight.setVisibility(stateVisibility);
        }
        if ((0x40L & dirtyFlags) != 0L) {
            // Only a full invalidate (0x40) sets the listener; a new view model does not need to,
            // because the final clickCallback never changes.
            clickableLayout.setOnClickListener(clickCallback);
        }
        if ((0x62L & dirtyFlags) != 0L) {
            Api24Installer.setVisible(bannerView, bannerVisible);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            // Text and visibility are set together, so a count moving from 1 to 0 changes the text
            // to "0" and hides the counter in one pass.
            TextBindingAdapters.setText(tvCounter, countText);
            Api24Installer.setVisible(tvCounter, countVisible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x40 rather than ORing it in; 0x40 is part of every view
            // mask, so every view is refreshed on the next pass.
            this.mDirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids follow the registration calls in executeBindings: 0 runningCount, 1
        // hasRunningState, 2 state, 3 badge, 4 highlighted.
        if (localFieldId == 0) {
            return onChangeViewModelCount(fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelVisible(fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelState(fieldId);
        }
        if (localFieldId == 3) {
            return onChangeViewModelBadge(fieldId);
        }
        if (localFieldId == 4) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable final DownloadCountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every value mask, so the next pass re-reads all five values from the new
            // view model and moves the registrations to it.
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyChange();
        this.requestRebind();
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.ivDrawer, 10);
        // Slots 10 to 23 are found by view id; the remaining slots are views that mapBindings
        // finds through their binding tags.
        MainBinding.sViewsWithIds.put(R.id.tvNoNetwork, 11);
        MainBinding.sViewsWithIds.put(R.id.ivLogo, 12);
        MainBinding.sViewsWithIds.put(R.id.ivDownload, 13);
        MainBinding.sViewsWithIds.put(R.id.tabLayout, 14);
        MainBinding.sViewsWithIds.put(R.id.pager, 15);
        MainBinding.sViewsWithIds.put(R.id.drawerContent, 16);
        MainBinding.sViewsWithIds.put(R.id.tvHeader, 17);
        MainBinding.sViewsWithIds.put(R.id.ivPremium, 18);
        MainBinding.sViewsWithIds.put(R.id.tvGetPremium, 19);
        MainBinding.sViewsWithIds.put(R.id.tvPremiumDesc, 20);
        MainBinding.sViewsWithIds.put(R.id.ivArrowRight, 21);
        MainBinding.sViewsWithIds.put(R.id.llHowDownload, 22);
        MainBinding.sViewsWithIds.put(R.id.llSettings, 23);
    }

    public MainBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 24 slots in total, with the DrawerLayout root at index 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, null, sViewsWithIds));
    }

    // The mapped views are needed as arguments of the superclass constructor.
    private MainBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The parent's arguments are positional, so each cast must match the slot holding that
        // view; for example, slot 15 is the ViewPager2 and slot 14 the TabLayout.
        super(bindingComponent, view, (ConstraintLayout) bindings[7], (View) bindings[3],
                (ConstraintLayout) bindings[16], (DrawerLayout) bindings[0], (ImageView) bindings[10],
                (TextView) bindings[12], (LinearLayout) bindings[22], (LinearLayout) bindings[8],
                (LinearLayout) bindings[23], (ViewPager2) bindings[15], (AppCompatImageView) bindings[1],
                (RecyclerView) bindings[5], (Banner) bindings[9], (TabLayout) bindings[14], (TextView) bindings[4],
                (TextView) bindings[19], (FrameLayout) bindings[17], (TextView) bindings[11], (View) bindings[6]);
        // Clears the tags that mapBindings used to find these bound views.
        mainRoot.setTag(null);
        spacer.setTag(null);
        drawerLayout.setTag(null);
        layoutRight.setTag(null);
        clickableLayout = (ConstraintLayout) bindings[2];
        clickableLayout.setTag(null);
        ivAction.setTag(null);
        recyclerView.setTag(null);
        bannerView.setTag(null);
        tvCounter.setTag(null);
        bottomDivider.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding return it
        // from the root view.
        view.setTag(R.id.dataBinding, this);
        // Built before invalidateAll, so the first pass, which carries 0x40, attaches a non-null
        // listener.
        this.clickCallback = new ClickCallback(this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set the variables through the typed setters; no BR ids are generated.
        return false;
    }
}

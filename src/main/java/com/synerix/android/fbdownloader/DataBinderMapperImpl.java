/*
 * Resolves layout resource ids to binding objects for this app's screens, dialogs and included
 * layouts. The static layoutIds table turns an R.layout id into a case number from 1 to 27.
 * getDataBinder looks that number up, checks the root view's tag string against the expected
 * "layout/<name>_0" value, and builds the matching binding, either through its constructor or, for
 * four layouts, by mapping views and wiring the binding inline. getLayoutId performs the reverse
 * step from tag string to R.layout id, and collectDependencies lists other modules' mappers so
 * their layouts resolve as well; the table, the switch and the tag strings must stay in step.
 */
package com.synerix.android.fbdownloader;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.android.fbdownloader.ui.view.AnimProgressBar;
import com.synerix.android.fbdownloader.ui.view.RtlCompatImageView;
import com.synerix.android.fbdownloader.ui.view.banner.Banner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import facebook.video.downloader.savefrom.fb.R;

import app.binding.BannerListBinding2;
import app.binding.BannerPagerBinding;
import app.binding.BrowserBindingImpl;
import app.binding.CloseCardBinding;
import app.binding.DialogDownloadImageBinding;
import app.binding.DownloadItemBindingImpl;
import app.binding.FbLoginBinding;
import app.binding.FeedbackFormBinding;
import app.binding.HelpBinding;
import app.binding.HelpBinding2;
import app.binding.ImageStripBinding;
import databinding.LinkDownloadBinding;
import app.binding.ListFragmentBindingImpl;
import app.binding.LoadingBindingImpl;
import app.binding.LoginDialogBinding;
import app.binding.MainBinding;
import app.binding.NativeAdBinding;
import app.binding.PhotoPreviewBinding;
import app.binding.ResolutionItemBinding;
import app.binding.ScrollContentBinding;
import app.binding.SettingsBinding2;
import app.binding.ShareBarBinding;
import app.binding.ShareMenuBindingImpl;
import app.binding.StepTwoBinding;
import app.binding.TitleEmojiBinding;
import app.binding.ToggleImageBinding;
import app.binding.VideoResolutionDialogBinding;
import app.binding.WebBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers used by getDataBinder;
     * SparseIntArray.get returns 0 for a key that was never put, which is why every lookup treats
     * a value of 0 or less as an unregistered layout.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 27 matches the 27 entries below, so the array does not grow during setup.
        // Numbers run from 1 to 27 without gaps, and each must equal a case label in
        // getDataBinder. Adding a layout needs a new put here, a new case there and a new entry in
        // getLayoutId.
        final SparseIntArray layoutIds2 = new SparseIntArray(27);
        (layoutIds = layoutIds2).put(R.layout.activity_blank, 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_download_list, 2);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_feedback, 3);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_img_preview, 4);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_login, 5);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_main, 6);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_push_video, 7);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_settings, 8);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_splash, 9);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_vip_guid, 10);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_download, 11);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_download_guide, 12);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_download_image, 13);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_exit_full, 14);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_file_operation, 15);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_score, 16);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_score_with_text, 17);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_universal, 18);
        DataBinderMapperImpl.layoutIds.put(R.layout.fb_preview_top_bar, 19);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_home, 20);
        DataBinderMapperImpl.layoutIds.put(R.layout.include_login_help, 21);
        DataBinderMapperImpl.layoutIds.put(R.layout.include_login_topbar, 22);
        DataBinderMapperImpl.layoutIds.put(R.layout.layout_banner, 23);
        DataBinderMapperImpl.layoutIds.put(R.layout.layout_home_banner_ad_item, 24);
        DataBinderMapperImpl.layoutIds.put(R.layout.layout_resolution, 25);
        DataBinderMapperImpl.layoutIds.put(R.layout.link_download_fragment, 26);
        DataBinderMapperImpl.layoutIds.put(R.layout.web_view_container, 27);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added; each covers layouts of another module or of
        // the data binding base adapters, and they are returned in the order added.
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(6);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.synerix.android.base.DataBinderMapperImpl());
        list.add(new com.synerix.android.downloader.DataBinderMapperImpl());
        list.add(new com.synerix.android.downloader.privacy.DataBinderMapperImpl());
        list.add(new com.synerix.android.language.DataBinderMapperImpl());
        list.add(new com.synerix.torderio.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int n) {
        // Example: n = R.layout.activity_main yields 6, the tag "layout/activity_main_0" passes
        // case 6, and a MainBinding is returned.
        final int value = DataBinderMapperImpl.layoutIds.get(n);

        // Returning null instead of throwing tells the caller that this mapper does not handle the
        // layout, leaving it to the other mappers.
        if (value <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        // A registered layout whose root carries no tag cannot be checked against its expected
        // string, so this is a hard error rather than a miss.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the exact tag string for its layout; any other tag, including one
        // with a different suffix, throws IllegalArgumentException naming the layout and the
        // received tag. Most cases leave all view wiring to the binding's own constructor.
        switch (value) {
            case 1: {
                if ("layout/activity_blank_0".equals(tag)) {
                    return new LoadingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_blank is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_download_list_0".equals(tag)) {
                    return new ListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_download_list is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_feedback_0".equals(tag)) {
                    return new FeedbackFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_img_preview_0".equals(tag)) {
                    return new PhotoPreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_img_preview is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_login_0".equals(tag)) {
                    // LoginDialogBinding is assembled here: mapViews returns the layout's views in
                    // an array, and the casts below depend on fixed positions in it, so changing
                    // the type found at an index makes the cast throw ClassCastException. Only
                    // some of the mapped views reach the constructor.
                    final Object includes = LoginDialogBinding.includedLayouts;
                    final Object[] bindings = LoginDialogBinding.mapViews(component, view);
                    final ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    final FloatingActionButton button = (FloatingActionButton) bindings[7];
                    final HelpBinding help = (HelpBinding) bindings[2];
                    final FbLoginBinding topBar = (FbLoginBinding) bindings[1];
                    final ImageView imageView = (ImageView) bindings[3];
                    final ImageView imageView2 = (ImageView) bindings[6];
                    final AnimProgressBar progressBar = (AnimProgressBar) bindings[5];
                    final ViewStub stub = (ViewStub) bindings[4];
                    // The ViewStub at index 4 is wrapped in a ViewStubProxy, so the binding refers
                    // to the stub through the proxy instead of the raw view.
                    final ViewStubProxy stubProxy = new ViewStubProxy(stub);
                    final LoginDialogBinding binding = new LoginDialogBinding(component, view, layout, help, topBar,
                            imageView, progressBar, stubProxy);
                    // Setting every bit marks all bound expressions as pending, so the first
                    // binding pass evaluates each of them.
                    binding.dirtyFlags = -1L;
                    // The root's tag is cleared only after the tag comparison and mapViews have
                    // used it.
                    binding.rootLayout.setTag(null);
                    // Links the stub proxy to its owning binding, which data binding uses when the
                    // stub is later inflated.
                    binding.contentStub.setContainingBinding(binding);
                    // Storing the binding under R.id.dataBinding lets it be fetched from the root
                    // view later instead of being built again.
                    view.setTag(R.id.dataBinding, binding);
                    // Requests the initial rebind once the flags, tags and stub link are all in
                    // place.
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_push_video_0".equals(tag)) {
                    return new BannerListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_push_video is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_settings_0".equals(tag)) {
                    return new SettingsBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new ToggleImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_vip_guid_0".equals(tag)) {
                    return new CloseCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_guid is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/dialog_download_0".equals(tag)) {
                    return new VideoResolutionDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/dialog_download_guide_0".equals(tag)) {
                    return new StepTwoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_download_guide is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/dialog_download_image_0".equals(tag)) {
                    return new DialogDownloadImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_download_image is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/dialog_exit_full_0".equals(tag)) {
                    return new DownloadItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_exit_full is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/dialog_file_operation_0".equals(tag)) {
                    return new ShareMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_file_operation is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/dialog_score_0".equals(tag)) {
                    return new ImageStripBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_score is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/dialog_score_with_text_0".equals(tag)) {
                    return new TitleEmojiBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_score_with_text is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/dialog_universal_0".equals(tag)) {
                    // Built inline like case 5: mapViews yields five views at indexes 0 to 4, all
                    // of them go to the constructor, and only the content layout's tag is cleared
                    // afterwards.
                    final Object viewsWithIds = ScrollContentBinding.viewIdMap;
                    final Object[] bindings = ScrollContentBinding.mapViews(component, view);
                    final AppCompatImageView imageView = (AppCompatImageView) bindings[1];
                    final AppCompatImageView imageView2 = (AppCompatImageView) bindings[3];
                    final LinearLayout layout = (LinearLayout) bindings[0];
                    final NestedScrollView scrollView = (NestedScrollView) bindings[2];
                    final TextView textView = (TextView) bindings[4];
                    final ScrollContentBinding binding = new ScrollContentBinding(component, view, imageView,
                            imageView2, layout, scrollView, textView);
                    binding.dirtyFlags = -1L;
                    binding.contentLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_universal is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/fb_preview_top_bar_0".equals(tag)) {
                    return new ShareBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fb_preview_top_bar is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new WebBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/include_login_help_0".equals(tag)) {
                    // Nine views are mapped at indexes 0 to 8, but only the root layout and the
                    // text view at index 7 are passed to the constructor.
                    final Object viewsWithIds = HelpBinding2.sViewsWithIds;
                    final Object[] bindings = HelpBinding2.mapViews(component, view);
                    final ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    final ConstraintLayout layout2 = (ConstraintLayout) bindings[1];
                    final ImageView imageView = (ImageView) bindings[8];
                    final ImageView imageView2 = (ImageView) bindings[2];
                    final TextView textView = (TextView) bindings[4];
                    final TextView textView2 = (TextView) bindings[5];
                    final TextView textView3 = (TextView) bindings[6];
                    final TextView textView4 = (TextView) bindings[7];
                    final TextView textView5 = (TextView) bindings[3];
                    final HelpBinding2 binding = new HelpBinding2(component, view, layout, textView4);
                    // This binding's flag field is named mDirtyFlags; setting all bits has the
                    // same effect as dirtyFlags in the other inline cases.
                    binding.mDirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for include_login_help is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/include_login_topbar_0".equals(tag)) {
                    return new FbLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_login_topbar is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/layout_banner_0".equals(tag)) {
                    return new BannerPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_banner is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/layout_home_banner_ad_item_0".equals(tag)) {
                    return new NativeAdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_banner_ad_item is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/layout_resolution_0".equals(tag)) {
                    return new ResolutionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_resolution is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/link_download_fragment_0".equals(tag)) {
                    // The largest inline case: fifteen views are mapped at indexes 0 to 14, and
                    // ten of them go to the constructor along with the root view, so the index
                    // casts must follow the layout's view order.
                    final Object viewsWithIds = LinkDownloadBinding.VIEWS_WITH_IDS;
                    final Object[] bindings = LinkDownloadBinding.mapViews(component, view);
                    final BannerAdContainer container = (BannerAdContainer) bindings[10];
                    final ConstraintLayout layout = (ConstraintLayout) bindings[1];
                    final CardView cardView = (CardView) bindings[9];
                    final EditText editText = (EditText) bindings[4];
                    final Guideline guideline = (Guideline) bindings[6];
                    final Banner banner = (Banner) bindings[3];
                    final RtlCompatImageView rtlImageView = (RtlCompatImageView) bindings[14];
                    final ImageView imageView = (ImageView) bindings[5];
                    final AppCompatImageView appCompatImageView = (AppCompatImageView) bindings[11];
                    final RecyclerView recyclerView = (RecyclerView) bindings[2];
                    final NestedScrollView scrollView = (NestedScrollView) bindings[0];
                    final TextView textView = (TextView) bindings[8];
                    final TextView textView2 = (TextView) bindings[12];
                    final TextView textView3 = (TextView) bindings[7];
                    final AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[13];
                    final LinkDownloadBinding binding = new LinkDownloadBinding(component, view, container, layout,
                            editText, banner, imageView, recyclerView, scrollView, textView, textView2, textView3);
                    binding.dirtyFlags = -1L;
                    // Tags are cleared on the root, banner, item list and scroll view, the four
                    // views that the binding reaches through its own fields.
                    binding.rootLayout.setTag(null);
                    binding.banner.setTag(null);
                    binding.itemList.setTag(null);
                    binding.scrollView.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for link_download_fragment is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/web_view_container_0".equals(tag)) {
                    return new BrowserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for web_view_container is invalid. Received: " + tag);
            }
            // Reached only if layoutIds holds a number with no case here; that layout then
            // resolves to null.
            default: {
                return null;
            }
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int n) {
        // View arrays come from layouts with several root views, and none of the 27 layouts here
        // is built from one. An empty array, an unregistered id, or a registered id whose first
        // view is tagged all yield null; only a registered id whose first view has no tag throws.
        if (array.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.layoutIds.get(n) <= 0 || array[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of the tag check in getDataBinder, and a null or unknown tag yields
        // 0, the same value SparseIntArray gives for a missing key.
        if (tag == null) {
            return 0;
        }
        // A string switch compares with equals, so the tag must match exactly, including case.
        // Example: "layout/fragment_home_0" returns R.layout.fragment_home, while
        // "layout/fragment_home_1" falls to default and returns 0.
        switch (tag) {
            case "layout/activity_blank_0": return R.layout.activity_blank;
            case "layout/activity_download_list_0": return R.layout.activity_download_list;
            case "layout/activity_feedback_0": return R.layout.activity_feedback;
            case "layout/activity_img_preview_0": return R.layout.activity_img_preview;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_push_video_0": return R.layout.activity_push_video;
            case "layout/activity_settings_0": return R.layout.activity_settings;
            case "layout/activity_splash_0": return R.layout.activity_splash;
            case "layout/activity_vip_guid_0": return R.layout.activity_vip_guid;
            case "layout/dialog_download_0": return R.layout.dialog_download;
            case "layout/dialog_download_guide_0": return R.layout.dialog_download_guide;
            case "layout/dialog_download_image_0": return R.layout.dialog_download_image;
            case "layout/dialog_exit_full_0": return R.layout.dialog_exit_full;
            case "layout/dialog_file_operation_0": return R.layout.dialog_file_operation;
            case "layout/dialog_score_0": return R.layout.dialog_score;
            case "layout/dialog_score_with_text_0": return R.layout.dialog_score_with_text;
            case "layout/dialog_universal_0": return R.layout.dialog_universal;
            case "layout/fb_preview_top_bar_0": return R.layout.fb_preview_top_bar;
            case "layout/fragment_home_0": return R.layout.fragment_home;
            case "layout/include_login_help_0": return R.layout.include_login_help;
            case "layout/include_login_topbar_0": return R.layout.include_login_topbar;
            case "layout/layout_banner_0": return R.layout.layout_banner;
            case "layout/layout_home_banner_ad_item_0": return R.layout.layout_home_banner_ad_item;
            case "layout/layout_resolution_0": return R.layout.layout_resolution;
            case "layout/link_download_fragment_0": return R.layout.link_download_fragment;
            case "layout/web_view_container_0": return R.layout.web_view_container;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are generated for this module.
        return null;
    }
}

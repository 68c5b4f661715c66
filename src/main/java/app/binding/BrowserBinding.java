/*
 * Holds typed references to the browser layout's views so callers reach them as fields instead of
 * looking them up by id. The constructor receives each view, already found by a subclass, and
 * stores it in a final field. It passes zero observable slots to the data binding base because
 * nothing here is observed. The static inflate method inflates R.layout.web_view_container through
 * the data binding runtime and returns the resulting binding as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.synerix.android.fbdownloader.ui.view.AnimProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import facebook.video.downloader.savefrom.fb.R;

public abstract class BrowserBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final FloatingActionButton fabDump;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivGoHome;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llBottomAction;

  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final AnimProgressBar progressBar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvWebSite;

  @NonNull
  public final View vAnchor;

  /**
   * Wraps the ViewStub so that its inflated layout, and that layout's own binding, can be reached
   * after inflation; before the stub inflates, the proxy's binding is null.
   */
  @NonNull
  public final ViewStubProxy viewStubProxy;

  public BrowserBinding(Object _bindingComponent, View _root,
      FloatingActionButton fabDump, ImageView ivBack, ImageView ivForward, ImageView ivGoHome,
      ImageView ivRefresh, LinearLayout llBottomAction, LinearLayout llNetworkError,
      AnimProgressBar progressBar, RelativeLayout topBar, TextView tvRefresh, TextView tvWebSite,
      View vAnchor, ViewStubProxy viewStubProxy) {
    // The third argument is the number of observable fields the binding tracks, which is none
    // here.
    super(_bindingComponent, _root, 0);
    this.fabDump = fabDump;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivGoHome = ivGoHome;
    this.ivRefresh = ivRefresh;
    this.llBottomAction = llBottomAction;
    this.llNetworkError = llNetworkError;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.tvRefresh = tvRefresh;
    this.tvWebSite = tvWebSite;
    this.vAnchor = vAnchor;
    this.viewStubProxy = viewStubProxy;
  }

  @NonNull
  public static BrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow the usual LayoutInflater rules, and the null last argument
    // means no custom DataBindingComponent is supplied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.web_view_container, root, attachToRoot, null);
  }
}

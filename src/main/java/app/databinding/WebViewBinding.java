/*
 * Abstract holder for a title text, a divider view and a WebView, plus the WebViewModel whose
 * title the subclass shows. The 1 given to the base class sets aside the single observed slot for
 * that title.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel3.WebViewModel;

public abstract class WebViewBinding
  extends ViewDataBinding {
  @NonNull
  public final View dividerView;
  
  @NonNull
  public final TextView titleView;
  
  @NonNull
  public final WebView webView;
  
  public WebViewModel viewModel;
  
  public WebViewBinding(Object bindingComponent, View root, TextView titleText, View divider, WebView web)
  {
    super(bindingComponent, root, 1);
    titleView = titleText;
    dividerView = divider;
    webView = web;
  }
  
  public abstract void setViewModel(@Nullable WebViewModel model);
}

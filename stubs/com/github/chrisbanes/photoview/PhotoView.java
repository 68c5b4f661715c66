// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registries here): the image
// preview shows its picture in it; the pinch-zoom gestures of the library are left out.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  public PhotoView(Context context) {
    super(context);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

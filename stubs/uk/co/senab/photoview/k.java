package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView's PhotoViewAttacher.OnViewTapListener (not served; obfuscated name
 * {@code k}, {@code a(View, x, y)} = onViewTap).
 */
public interface k {
    void a(View view, float x, float y);
}

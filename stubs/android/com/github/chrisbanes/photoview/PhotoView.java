/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which the registry does not serve: a
 * plain image view so the app builds and runs here, without pinch zoom. The app only uses View and
 * ImageView members on it (Glide loads into it; it takes a click listener).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(@NonNull Context context) {
        super(context);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Creates a PhotoViewAttacher for itself and routes image changes and long-click listeners to it,
 * so the zoom is reset to fit whenever the picture changes.
 */
package com.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with pinch/double-tap zoom and tap reporting (see PhotoViewAttacher).
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // The attacher consumes every touch, so the view's own long-click detection never runs and
        // the listener has to go to the attacher's gesture detector; before the attacher exists
        // the normal path is used.
        if (attacher != null) {
            attacher.setOnLongClickListener(l);
        } else {
            super.setOnLongClickListener(l);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set an image from attributes before attacher is assigned,
        // hence the null check.
        if (attacher != null) {
            attacher.update();
        }
    }
}

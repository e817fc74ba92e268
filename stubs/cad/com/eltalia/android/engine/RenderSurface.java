/*
 * Stand-in for the drawing surface that the native CAD engine (libCADViewer_jni, behind
 * com.eltalia.android.TeighaDWGJni) renders into: the view that shows the drawing attaches its
 * bitmap here, and TeighaDWGJni.renderFrame() draws the open drawing into it.
 */
package com.eltalia.android.engine;

import android.graphics.Bitmap;

public final class RenderSurface {
    private static Bitmap target;

    private RenderSurface() {
    }

    public static synchronized void attach(Bitmap bitmap) {
        target = bitmap;
    }

    static synchronized Bitmap target() {
        return target;
    }
}

/*
 * Declares static native entry points into the CADViewer_jni library for opening a drawing file,
 * rendering frames, passing pen input and changing view, layer, layout and render-mode state. A
 * static initializer loads the library the first time the class is initialized. Each method hands
 * back whatever the native side returns, and this class enforces no call order of its own.
 */
package com.eltalia.android;

import android.util.Log;

public class TeighaDWGJni {
    public static native boolean close();

    public static native boolean createBlock(String name, double[] firstValues, double[] secondValues);

    public static native boolean createRenderer(int width, int height);

    public static native boolean destroyRenderer();

    public static native boolean finit();

    public static native boolean init(String path);

    public static native boolean open(String fileName);

    public static native boolean penDown(float x, float y);

    public static native boolean penMove(float x, float y);

    public static native boolean penUp(float x, float y);

    public static native boolean renderFrame();

    public static native boolean viewCanRotate();

    public static native boolean viewExtent();

    public static native int viewGetCurrLayout();

    public static native String viewGetLayer();

    public static native String viewGetLayouts();

    public static native int viewGetRenderMode();

    public static native boolean viewOrbit(float x, float y);

    public static native boolean viewRegen();

    public static native boolean viewRotate(float angle);

    public static native boolean viewScale(float scale);

    public static native boolean viewSetLayer(String layerName, int state);

    public static native boolean viewSetLayout(int layoutIndex);

    public static native boolean viewSetRenderMode(int renderMode);

    public static native boolean viewTranslate(float dx, float dy);

    static {
        // Loading is attempted a second time before the failure is logged
        try {
            // On Android, System.loadLibrary maps this name to the platform file
            // libCADViewer_jni.so, which is the name the warning below reports.
            System.loadLibrary("CADViewer_jni");
        } catch (UnsatisfiedLinkError ex1) {
            try {
                System.loadLibrary("CADViewer_jni");
            } catch (UnsatisfiedLinkError ex2) {
                // The error is only logged, so class initialization still succeeds and any later
                // call to one of the native methods above throws UnsatisfiedLinkError.
                Log.e("JNI", "WARNING: Could not load libCADViewer_jni.so");
            }
        }
    }
}

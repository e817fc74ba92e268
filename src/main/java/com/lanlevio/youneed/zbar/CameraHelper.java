/*
 * Chooses and applies the camera preview settings for the code scanner. initCamera must run first:
 * it reads the screen size, puts it in landscape order and stores the best supported preview size
 * in previewSize. configureCamera then writes that size, NV21 frames and auto focus into the
 * camera's parameters with a single setParameters call. If configureCamera runs without
 * initCamera, previewSize is null and the camera keeps its current preview size.
 */
package com.lanlevio.youneed.zbar;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Camera settings for the code scanner: initCamera picks, once, the preview size closest to the
 * screen's (portrait screen, landscape camera); configureCamera applies it with NV21 frames and
 * auto focus.
 */
public class CameraHelper {

    private final Context context;
    /**
     * Null until initCamera runs, and also null when the camera reports neither a list of
     * supported sizes nor a current size.
     */
    private Point previewSize;

    public CameraHelper(Context context) {
        this.context = context;
    }

    public void initCamera(Camera camera) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        // the camera's frames are landscape while the screen is held upright
        Point wanted = new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
        previewSize = bestPreviewSize(camera.getParameters(), wanted);
    }

    public void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        }
        List<Integer> formats = parameters.getSupportedPreviewFormats();
        // NV21 is set only when the camera lists it, so setParameters never receives a format the
        // camera did not offer; auto focus follows the same rule.
        if (formats != null && formats.contains(ImageFormat.NV21)) {
            parameters.setPreviewFormat(ImageFormat.NV21);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
    }

    /** The supported size nearest in area to the wanted one with a close aspect ratio. */
    private static Point bestPreviewSize(Camera.Parameters parameters, Point wanted) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            // With no list to choose from, falls back to the camera's current preview size.
            Camera.Size s = parameters.getPreviewSize();
            return s == null ? null : new Point(s.width, s.height);
        }
        double wantedRatio = (double) wanted.x / wanted.y;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // The aspect-ratio gap is weighted ten times and added to the relative area gap. For a
            // wanted 1920x1080, 1280x720 scores 0 + 0.556 = 0.556, while 1440x1080 scores 0.444*10
            // + 0.25 = 4.69, so the 16:9 size wins.
            double score = Math.abs(ratio - wantedRatio) * 10
                    + Math.abs((double) size.width * size.height - (double) wanted.x * wanted.y) / ((double) wanted.x * wanted.y);
            // Strict less-than keeps the first of several equally scored sizes in list order.
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}

/*
 * Stand-in for the native CAD engine (library CADViewer_jni) that com.eltalia.android.TeighaDWGJni
 * binds: a Robolectric shadow, registered for the whole build in robolectric.properties, that
 * answers the 27 native methods. It opens a .dwg file (DwgDocument: version magic, layers),
 * keeps the open drawing's layers, layouts and render mode and a view transform (pan, zoom,
 * rotate, orbit), and renders plainly into the bitmap attached to RenderSurface: the drawing
 * limits, a grid, the axes and the pen strokes. It writes no DWG files.
 */
package com.eltalia.android.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.eltalia.android.TeighaDWGJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Implements(TeighaDWGJni.class)
public class ShadowTeighaDWGJni {
    /** Render modes: 2D optimized, wireframe, hidden line, flat shaded, Gouraud shaded, and the two shaded with wires. */
    private static final int RENDER_MODES = 7;
    /** Drawing limits of a metric drawing (A3, in mm). */
    private static final float LIMIT_X = 420f, LIMIT_Y = 297f;

    private static boolean initialized;
    private static String fontPath;
    private static DwgDocument doc;
    private static Iterator<Map.Entry<String, Boolean>> layerCursor;
    private static int layout;
    private static int renderMode;
    private static int width, height;
    private static boolean renderer;
    /** View transform: rotation (row-major 3x3), zoom in pixels per unit, pan in pixels. */
    private static double[] rot = identity();
    private static double zoom = 1;
    private static double panX, panY;
    private static final List<float[]> strokes = new ArrayList<float[]>();
    private static float[] stroke;

    @Resetter
    public static synchronized void reset() {
        initialized = false;
        fontPath = null;
        doc = null;
        layerCursor = null;
        layout = 0;
        renderMode = 0;
        width = height = 0;
        renderer = false;
        strokes.clear();
        stroke = null;
        rot = identity();
        zoom = 1;
        panX = panY = 0;
        RenderSurface.attach(null);
    }

    @Implementation
    protected static synchronized boolean init(String path) {
        fontPath = path;
        initialized = true;
        return true;
    }

    @Implementation
    protected static synchronized boolean finit() {
        boolean was = initialized;
        close();
        destroyRenderer();
        initialized = false;
        return was;
    }

    @Implementation
    protected static synchronized boolean open(String fileName) {
        if (!initialized || fileName == null) return false;
        DwgDocument d = DwgDocument.read(fileName);
        if (d == null) return false;
        doc = d;
        layerCursor = null;
        layout = 0;
        renderMode = 0;
        strokes.clear();
        viewExtent();
        return true;
    }

    @Implementation
    protected static synchronized boolean close() {
        boolean was = doc != null;
        doc = null;
        layerCursor = null;
        strokes.clear();
        return was;
    }

    @Implementation
    protected static boolean createBlock(String name, double[] firstValues, double[] secondValues) {
        return false;
    }

    @Implementation
    protected static synchronized boolean createRenderer(int w, int h) {
        if (w <= 0 || h <= 0) return false;
        width = w;
        height = h;
        renderer = true;
        viewExtent();
        return true;
    }

    @Implementation
    protected static synchronized boolean destroyRenderer() {
        boolean was = renderer;
        renderer = false;
        return was;
    }

    @Implementation
    protected static synchronized String viewGetLayer() {
        if (doc == null) return "";
        if (layerCursor == null) layerCursor = doc.layers.entrySet().iterator();
        if (!layerCursor.hasNext()) {
            layerCursor = null;
            return "";
        }
        Map.Entry<String, Boolean> e = layerCursor.next();
        return e.getKey() + "#" + (e.getValue() ? 1 : 0);
    }

    @Implementation
    protected static synchronized boolean viewSetLayer(String layerName, int state) {
        if (doc == null || !doc.layers.containsKey(layerName)) return false;
        doc.layers.put(layerName, state != 0);
        return true;
    }

    @Implementation
    protected static synchronized String viewGetLayouts() {
        if (doc == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String name : doc.layouts) {
            if (sb.length() > 0) sb.append('|');
            sb.append(name);
        }
        return sb.toString();
    }

    @Implementation
    protected static synchronized int viewGetCurrLayout() {
        return layout;
    }

    @Implementation
    protected static synchronized boolean viewSetLayout(int layoutIndex) {
        if (doc == null || layoutIndex < 0 || layoutIndex >= doc.layouts.size()) return false;
        layout = layoutIndex;
        viewExtent();
        return true;
    }

    @Implementation
    protected static synchronized int viewGetRenderMode() {
        return renderMode;
    }

    @Implementation
    protected static synchronized boolean viewSetRenderMode(int mode) {
        if (doc == null || mode < 0 || mode >= RENDER_MODES) return false;
        renderMode = mode;
        return true;
    }

    /** Only model space (layout 0) is three-dimensional. */
    @Implementation
    protected static synchronized boolean viewCanRotate() {
        return doc != null && layout == 0;
    }

    /** Zoom to the drawing limits, seen from the top. */
    @Implementation
    protected static synchronized boolean viewExtent() {
        rot = identity();
        zoom = width > 0 ? Math.min(width / LIMIT_X, height / LIMIT_Y) * 0.9 : 1;
        panX = panY = 0;
        return doc != null;
    }

    @Implementation
    protected static synchronized boolean viewRegen() {
        return doc != null;
    }

    @Implementation
    protected static synchronized boolean viewTranslate(float dx, float dy) {
        if (doc == null) return false;
        panX += dx;
        panY += dy;
        return true;
    }

    @Implementation
    protected static synchronized boolean viewScale(float scale) {
        if (doc == null || !(scale > 0)) return false;
        zoom *= scale;
        panX *= scale;
        panY *= scale;
        return true;
    }

    /** Turns the view about the screen's normal; angle in radians. */
    @Implementation
    protected static synchronized boolean viewRotate(float angle) {
        if (!viewCanRotate()) return false;
        double c = Math.cos(angle), s = Math.sin(angle);
        rot = multiply(new double[] {c, -s, 0, s, c, 0, 0, 0, 1}, rot);
        return true;
    }

    /** Orbits the view: x about the screen's vertical axis, y about its horizontal axis; radians. */
    @Implementation
    protected static synchronized boolean viewOrbit(float x, float y) {
        if (!viewCanRotate()) return false;
        double cx = Math.cos(x), sx = Math.sin(x), cy = Math.cos(y), sy = Math.sin(y);
        double[] aboutVertical = {cx, 0, sx, 0, 1, 0, -sx, 0, cx};
        double[] aboutHorizontal = {1, 0, 0, 0, cy, -sy, 0, sy, cy};
        rot = multiply(aboutHorizontal, multiply(aboutVertical, rot));
        return true;
    }

    @Implementation
    protected static synchronized boolean penDown(float x, float y) {
        if (doc == null) return false;
        stroke = new float[] {x, y};
        strokes.add(stroke);
        return true;
    }

    @Implementation
    protected static synchronized boolean penMove(float x, float y) {
        if (stroke == null) return false;
        float[] s = new float[stroke.length + 2];
        System.arraycopy(stroke, 0, s, 0, stroke.length);
        s[stroke.length] = x;
        s[stroke.length + 1] = y;
        strokes.set(strokes.size() - 1, s);
        stroke = s;
        return true;
    }

    @Implementation
    protected static synchronized boolean penUp(float x, float y) {
        boolean down = penMove(x, y);
        stroke = null;
        return down;
    }

    @Implementation
    protected static synchronized boolean renderFrame() {
        Bitmap target = RenderSurface.target();
        if (doc == null || !renderer || target == null) return false;
        Canvas canvas = new Canvas(target);
        boolean paper = layout != 0;
        canvas.drawColor(paper ? Color.rgb(0xe0, 0xe0, 0xe0) : Color.rgb(0x21, 0x28, 0x30));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        Path limits = polyline(new double[] {0, 0, 0, LIMIT_X, 0, 0, LIMIT_X, LIMIT_Y, 0, 0, LIMIT_Y, 0}, true);
        if (paper) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawPath(limits, paint);
            paint.setStyle(Paint.Style.STROKE);
        } else if (renderMode >= 3) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0x5a, 0x6e, 0x82));
            canvas.drawPath(limits, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        if (renderMode != 3 && renderMode != 4) {
            paint.setColor(paper ? Color.LTGRAY : Color.rgb(0x3c, 0x46, 0x50));
            for (float x = 0; x <= LIMIT_X; x += 30) {
                canvas.drawPath(polyline(new double[] {x, 0, 0, x, LIMIT_Y, 0}, false), paint);
            }
            for (float y = 0; y <= LIMIT_Y; y += 30) {
                canvas.drawPath(polyline(new double[] {0, y, 0, LIMIT_X, y, 0}, false), paint);
            }
        }
        paint.setColor(paper ? Color.BLACK : Color.WHITE);
        canvas.drawPath(limits, paint);
        if (!paper) {
            double axis = LIMIT_Y / 4;
            paint.setColor(Color.RED);
            canvas.drawPath(polyline(new double[] {0, 0, 0, axis, 0, 0}, false), paint);
            paint.setColor(Color.GREEN);
            canvas.drawPath(polyline(new double[] {0, 0, 0, 0, axis, 0}, false), paint);
            paint.setColor(Color.BLUE);
            canvas.drawPath(polyline(new double[] {0, 0, 0, 0, 0, axis}, false), paint);
        }
        paint.setColor(Color.YELLOW);
        for (float[] s : strokes) {
            Path path = new Path();
            path.moveTo(s[0], s[1]);
            for (int i = 2; i + 1 < s.length; i += 2) path.lineTo(s[i], s[i + 1]);
            canvas.drawPath(path, paint);
        }
        return true;
    }

    /** Projects world points (x, y, z triples; the limits centred on the screen) to a screen path. */
    private static Path polyline(double[] points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i + 2 < points.length; i += 3) {
            double x = points[i] - LIMIT_X / 2, y = points[i + 1] - LIMIT_Y / 2, z = points[i + 2];
            double vx = rot[0] * x + rot[1] * y + rot[2] * z;
            double vy = rot[3] * x + rot[4] * y + rot[5] * z;
            float sx = (float) (width / 2.0 + panX + vx * zoom);
            float sy = (float) (height / 2.0 + panY - vy * zoom);
            if (i == 0) path.moveTo(sx, sy);
            else path.lineTo(sx, sy);
        }
        if (closed) path.close();
        return path;
    }

    private static double[] identity() {
        return new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1};
    }

    private static double[] multiply(double[] a, double[] b) {
        double[] r = new double[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                r[i * 3 + j] = a[i * 3] * b[j] + a[i * 3 + 1] * b[3 + j] + a[i * 3 + 2] * b[6 + j];
            }
        }
        return r;
    }
}

/*
 * Ties a SurfaceView's lifecycle to the camera, and a once-per-second main-thread timer to
 * MediaRecorder. The camera opens when the surface is created and is released when it is
 * destroyed. record() unlocks the camera to the recorder and starts filming, and tick counts
 * seconds until the limit, when stop() ends the recording. stop() and the release helpers check
 * for null, so repeated calls do nothing extra.
 */
package com.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

/**
 * Short video recorder: camera preview, and record() films into a new mp4 file for at most
 * 10 seconds (then the listener hears it is done). getTimeCount() is the seconds filmed.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    private static final int RECORD_MAX_TIME = 10;

    private final SurfaceView surfaceView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File mRecordFile;
    private int timeCount;
    private OnRecordFinishListener listener;
    /**
     * Bound to the main looper, so tick, and the stop() it calls, run on the UI thread whichever
     * thread called record().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counts whole seconds. The first run comes one second after record(), so the tenth
            // run, about ten seconds in, stops the recording.
            timeCount++;
            if (timeCount >= RECORD_MAX_TIME) {
                stop();
                if (listener != null) {
                    listener.onRecordFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates the preview 90 degrees for portrait display. record() gives the file the
            // same rotation through setOrientationHint.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping so that no frame is delivered during
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts filming into a new file; the listener hears when the time limit ends it. */
    public void record(OnRecordFinishListener listener) {
        this.listener = listener;
        timeCount = 0;
        try {
            // Uses the external cache if available, else the internal cache, under a "video"
            // folder. Each record() call creates a new, uniquely named file.
            File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "video");
            dir.mkdirs();
            mRecordFile = File.createTempFile("recording", ".mp4", dir);
            openCamera();
            mediaRecorder = new MediaRecorder();
            if (camera != null) {
                // unlock hands the camera to MediaRecorder. stop() locks it back so this view can
                // keep using it.
                camera.unlock();
                mediaRecorder.setCamera(camera);
            }
            // These setters follow MediaRecorder's required order: sources, then output format,
            // then encoders, size and output file, then prepare and start.
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(640, 480);
            // 1024*1024 bits per second, about 1 Mbit/s.
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            return;
        }
        handler.postDelayed(tick, 1000);
    }

    /** Stops filming (the file keeps what was filmed). */
    public void stop() {
        // The timer is removed first so that a pending tick cannot call stop() again after this.
        handler.removeCallbacks(tick);
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws if it is called too soon after start. The recorder is
                // released either way.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing was filmed
            }
            releaseRecorder();
        }
        if (camera != null) {
            try {
                // Locks the camera back so that this view, not the recorder, controls it again.
                camera.lock();
            } catch (RuntimeException e) {
                // already locked
            }
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public int getTimeCount() {
        return timeCount;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }
}

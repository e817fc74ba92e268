/*
 * Runs a camera-based QR and barcode scanner. Preview frames from the camera reach
 * previewCallback, which hands one frame at a time to a ScanTask that decodes it with ZBar off the
 * UI thread. Any QR text found goes to handleScanResult on the UI thread, which opens a web page,
 * a project or a person screen. The camera is opened in surfaceCreated, started in surfaceChanged
 * and released in surfaceDestroyed. Pinch zoom, the torch toggle and a repeating autofocus loop
 * all act on the shared camera field, and do nothing while it is null.
 */
package com.lanlevio.youneed.zbar;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.PrivatePersonActivity;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ZbarNewActivity extends UI implements SurfaceHolder.Callback {

    static {
        // The native iconv library is loaded when the class initializes, before any ZBar scanner
        // or image object is created.
        System.loadLibrary("iconv");
    }

    // log字符标识
    public final String TAG = ZbarNewActivity.class.getSimpleName();

    private TitleBuilder titleBuilder;
    private SurfaceView previewView;
    private FinderView finderView;
    private ImageView flashView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private MediaPlayer beepPlayer;
    private boolean cameraInitialized;

    private Handler handler;
    private CameraHelper cameraHelper;
    private ScanTask scanTask;
    /**
     * Set only when a second finger touches down. Later two-finger moves are compared with this
     * first distance, because it is not updated while the fingers move.
     */
    float lastPinchDistance = 0;
    /**
     * Holds 0 until a camera has been opened. upZoom and downZoom treat 0 as having no zoom range
     * and force the zoom to 0.
     */
    private int maxZoom = 0;
    private boolean scanLocked = false;

    /**
     * Rewinds the beep after each playback, so the next start() plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener rewindOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };
    private boolean flashOn =false;

    private ImageScanner scanner;//二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar);
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText(R.string.qr_code);
        TextView tip_iv = (TextView) findViewById(R.id.tip_iv);
        int screenWidth = YUtils.getScreenWidth(this);
        int screenHeight = YUtils.getScreenHeight(this);
        YUtils.getStatusHeight(this);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) tip_iv.getLayoutParams();
        // Positions the tip text from the screen size. For example, a 1080x1920 screen gives
        // 1920/2 + 1080/4 + 60 = 960 + 270 + 60 = 1290 px.
        rp.topMargin = screenHeight/2+screenWidth/4+60;
        tip_iv.setLayoutParams(rp);
        cameraHelper = new CameraHelper(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundEnabled = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep is turned off in silent and vibrate ringer modes. No break is needed because
        // that case is last, and every other mode leaves soundEnabled true.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                soundEnabled = false;
        }
        prepareBeep();
        vibrateEnabled = true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        // ACTION_MASK removes the pointer-index bits that ACTION_POINTER_DOWN carries, so the
        // comparison works no matter which finger went down second.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == count) {
            lastPinchDistance = distance(event);
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == count) {
            float dis = distance(event);
            // Each two-finger move event changes the zoom by one step of 3. Fingers spread wider
            // than at touch-down zoom in, and any other distance zooms out.
            if (dis > lastPinchDistance) {
                upZoom();
            } else {
                downZoom();
            }
        }
        return super.onTouchEvent(event);
    }

    public float distance(MotionEvent event) {
        // Straight-line distance between the first two pointers. For example, points at (0,0) and
        // (30,40) give 50.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void upZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int index = parameters.getZoom() + 3;
            // Clamps the zoom to the camera's range. With zoom 28 and max 30, 31 becomes 30. With
            // max 0, the zoom is set to 0.
            parameters.setZoom(maxZoom == 0 || index > maxZoom ? maxZoom : index);
            camera.setParameters(parameters);
        }
    }

    public void downZoom() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            int index = parameters.getZoom() - 3;
            // With zoom 2 the result would be -1, so 0 is used. When maxZoom is 0, the zoom also
            // stays at 0.
            parameters.setZoom(!(index < 0 || maxZoom == 0) ? index : 0);
            camera.setParameters(parameters);
        }
    }

    private void prepareBeep() {
        // Builds the player only once, and only while sound is on. If loading fails, the player
        // stays null and beepAndVibrate skips the sound.
        if (soundEnabled && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(rewindOnCompletion);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // The beep plays at one tenth of the stream volume on each channel.
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }


    private void beepAndVibrate() {
        if (soundEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }








    private void initViews() {
        flashView = (ImageView) findViewById(R.id.flash_iv);
        // Switches the icon and the torch together. flashOn records the state the user chose.
        flashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashOn) {
                    flashOn = false;
                    flashView.setImageResource(R.drawable.flash_off);
                    offLight();
                } else {
                    flashOn = true;
                    flashView.setImageResource(R.drawable.flash_on);
                    openLight();
                }
            }
        });
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        finderView = (FinderView) findViewById(R.id.viewfinder_view);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        scanner = new ImageScanner();
        // Symbol type 0 applies the setting to every symbology. A density of 3 makes ZBar scan
        // every third row and column, which cuts decode time.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        handler = new Handler();
        // This first task is never executed. Its idle flag starts true, so the first preview frame
        // is allowed to start a real scan.
        scanTask = new ScanTask();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure here, such as denied camera access, leaves camera null. surfaceChanged
            // then fails inside its try block and shows the toast.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            maxZoom = parameters.getMaxZoom();
            // one-time setup on the first opened camera, then configure every time
            if (!cameraInitialized) {
                cameraInitialized = true;
                cameraHelper.initCamera(camera);
            }
            cameraHelper.configureCamera(camera);
        } catch (Exception e) {
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (surfaceHolder.getSurface() == null) {
            System.out.println("getSurface,nullnull");
            return;
        }
        try {
            // Stopping the preview first lets the preview parameters and display be changed. An
            // exception, for example when camera is null, is ignored here.
            camera.stopPreview();
        } catch (Exception ignore) {
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            // Gives the size of one frame in bytes. With a 640x480 preview in the 12-bit NV21
            // format, this is 640*480*12/8 = 460800.
            int byteLength = (int) (size.height * size.width * ImageFormat.getBitsPerPixel(camera.getParameters()
                    .getPreviewFormat()) / 8.0);
            camera.addCallbackBuffer(new byte[byteLength]);
            camera.addCallbackBuffer(new byte[byteLength]);
            camera.addCallbackBuffer(new byte[byteLength]);
            // Rotates only the on-screen preview to portrait. Frame data keeps the sensor's
            // orientation, which is why the crop in onPreviewFrame swaps its axes.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // Starts the autofocus loop. Each completion schedules another autofocus one second
            // later through autoFocusRunnable.
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            // Reached when the camera is null or any setup call throws. It shows a hint asking the
            // user to grant camera access in the system permission settings.
            Toast.makeText(ZbarNewActivity.this,"您未允许zbar访问您的相册\n请在“安全中心 -授权管理”中更改设置",Toast.LENGTH_SHORT).show();
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The preview callback is cleared before release, so no frame is delivered for a
            // camera that has been released. Setting camera to null also stops the autofocus loop
            // at its next check.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void openLight() {
        if (camera != null) {
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
        }
    }
    public void offLight() {
        if (camera != null) {
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(mParameters);
        }
    }


    /**
     * Decodes one frame per instance, since an AsyncTask can execute only once. The idle flag lets
     * previewCallback start a new task only after the last one has shown its result.
     */
    private class ScanTask extends AsyncTask<Image, Void, Void> {
        private boolean idle = true;

        /**
         * Filled only by QR symbols. Each new task starts empty, so a result never carries over
         * from an earlier frame.
         */
        private String resultText = "";
        @Override
        protected void onPreExecute() {
            idle = false;
        }

        @Override
        protected Void doInBackground(Image... params) {
            return scanImages(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
        }

        protected Void scanImages(Image... params) {
            idle = false;
            StringBuilder sb = new StringBuilder();
            Image barcode = params[0];
            // Uses the shared scanner from the background thread. This relies on the idle gate,
            // which lets no more than one task run at a time.
            int zbarNum = scanner.scanImage(barcode);
            if (camera != null) {
                // The frame array is offered back to the camera once ZBar has read it.
                camera.addCallbackBuffer(barcode.getData());
            }
            if (zbarNum != 0) {
                SymbolSet symSet = scanner.getResults();

                for (Symbol symbol : symSet) {

                    int result_type = symbol.getType();
                    String result_typeString = "";

                    switch (result_type) {
                        case Symbol.NONE:
                            result_typeString = "未知";
                            Log.d(TAG, result_typeString + "   : " + symbol.getData());
                            sb.append(symbol.getData());
                            break;
                        case Symbol.ISBN10:
                            result_typeString = "ISBN10图书查询";
                            Log.d(TAG, result_typeString + "  :   " + symbol.getData());
                            sb.append(symbol.getData());
                            break;
                        case Symbol.ISBN13:
                            result_typeString = "ISBN13图书查询";
                            Log.d(TAG, result_typeString + "   : " + symbol.getData());
                            sb.append(symbol.getData());
                            break;
                        case Symbol.CODABAR:
                            result_typeString = "条形码";
                            Log.d(TAG, result_typeString + "  " + symbol.getData());
                            sb.append(symbol.getData());
                            break;
                        case Symbol.QRCODE:
                            result_typeString = "QR码二维码";
                            Log.d(TAG, result_typeString + "  :" + symbol.getData());
                            sb.append(symbol.getData());
                            // resultText is the whole builder, so data from symbols earlier in the
                            // same set is included. For example, a CODE128 "123" followed by a QR
                            // "abc" gives "123abc". Symbols of other types alone never reach
                            // resultText.
                            resultText = sb.toString();
                            break;
                        case Symbol.CODE128:
                            result_typeString = "128编码格式二维码" +
                                    "";
                            Log.d(TAG, result_typeString + ":  " + symbol.getData());
                            sb.append(symbol.getData());
                            break;
                    }


                }
            }
            return null;
        }

        protected void showResult(Void result) {
            super.onPostExecute(result);
            idle = true;
            // Acts only on non-empty QR text, while scanLocked and resultHandled are both false.
            // The beep and vibration happen before it is known whether the text is usable.
            if (resultText != null && !resultText.equals("") && !scanLocked && !resultHandled) {
                beepAndVibrate();
                resultHandled = true;
                System.out.println("二维码：  "+resultText);
               // A handled result closes the scanner. Otherwise scanning continues.
               if (handleScanResult(resultText)){
                   finish();
                   return;
               }else {
                   idle = true;
                   resultHandled = false;
               }

            }
        }

        public boolean isIdle() {
            return idle;
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // While a scan is still running, the frame is handed straight back to the camera
            // without being decoded.
            if (scanTask.isIdle()) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // "Y800" is 8-bit greyscale, so ZBar reads only the first width*height bytes of
                // the frame, which is the luminance plane of an NV21 frame.
                Image barcode = new Image(size.width, size.height, "Y800");

                // Width and height are passed swapped, and the rect's top and left fill the crop's
                // x and y. This matches the unrotated landscape frame to the portrait finder.
                Rect rect = finderView.getScanImageRect(size.height, size.width);
                barcode.setCrop(rect.top, rect.left, rect.bottom, rect.right);
                barcode.setData(data);
                scanTask = new ScanTask();
                scanTask.execute(barcode);
            } else {
                camera.addCallbackBuffer(data);
            }
        }
    };
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The one-second delay sets the refocus rate. The delay does not depend on success, so
            // focus is retried even after a failed attempt.
            handler.postDelayed(autoFocusRunnable, 1000);
        }
    };
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking for null lets the loop end by itself once surfaceDestroyed has released the
            // camera.
            if (camera != null && autoFocusCallback != null) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };
    private boolean resultHandled = false;

    private boolean handleScanResult(String barResult) {
        boolean isUrl=false;
        if (barResult.startsWith("http://")||barResult.startsWith("https://")){
            startActivity(new Intent(ZbarNewActivity.this, AppWebViewActivity.class).putExtra("url",barResult));
            isUrl=true;
        }else {
            int schemeIndex = barResult.indexOf("ttjd://");
            String str_bar = schemeIndex < 0 ? null : barResult.substring(schemeIndex + 7);
            if (str_bar != null) {
                try {
                    JSONObject jb = new JSONObject(str_bar);
                    // optInt returns 0 when "type" is missing. A JSON object without a type
                    // therefore falls into the type 0 branch and closes the scanner without
                    // opening anything.
                    int type = jb.optInt("type");
                    if (type == 3) {
                        JSONObject info = jb.optJSONObject("info");
                        final long project_id = info.optLong("project_id");
                        startActivity(new Intent(ZbarNewActivity.this, ProjectInfoActivity.class)
                                .putExtra("project_id", project_id).putExtra("join", true));
                        isUrl=true;
                    } else if (type == 2) {
                        JSONObject info = jb.optJSONObject("info");
                        int user_id = info.optInt("user_id");
                        startActivity(new Intent(ZbarNewActivity.this, PrivatePersonActivity.class)
                                .putExtra("user_id", user_id));
                        isUrl=true;
                    } else if (type == 1) {
                        String url = jb.optString("url");
                        // A type 1 payload with an empty or missing url counts as not handled, so
                        // scanning continues.
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(new Intent(ZbarNewActivity.this, AppWebViewActivity.class).putExtra("url", url));
                            isUrl=true;
                        }
                    } else if (type == 0) {
                        isUrl=true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isUrl;
    }
}

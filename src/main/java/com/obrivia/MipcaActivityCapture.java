/*
 * Reads a code either from the live camera preview or from a picked image, and returns the first
 * decoded text to the caller. The camera opens once the preview surface exists. It reopens on
 * resume, or when the permission is granted while the surface is ready. It is released on pause or
 * when the surface goes away. Preview frames reach previewCallback, which runs one background
 * ZXing decode at a time. Once returnResult sets done, every later frame or result is ignored.
 */
package com.obrivia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.utils.YUtils;

import java.io.InputStream;

/**
 * 二维码扫描：解码相机预览帧或相册图片，结果放在 extra "result" 中返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Request codes that tell the album pick result apart from the camera permission result.
	 */
	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;

	private SurfaceView previewView;
	private TextView tvTip;
	private Camera camera;
	/**
	 * True while a background frame decode is running; set and cleared only on the main thread.
	 */
	private boolean decoding = false;
	/**
	 * Set by returnResult; after that, frames are dropped, the camera is not reopened and no
	 * second result is sent.
	 */
	private boolean done = false;
	/**
	 * Tracks whether a preview holder exists, since the camera can only be opened onto a live
	 * surface.
	 */
	private boolean surfaceReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webjs_capture);
		previewView = (SurfaceView) findViewById(R.id.webjs_capture_preview);
		tvTip = (TextView) findViewById(R.id.webjs_capture_tip);
		((Button) findViewById(R.id.webjs_capture_back)).setOnClickListener(this);
		((Button) findViewById(R.id.webjs_capture_album)).setOnClickListener(this);
		previewView.getHolder().addCallback(this);
		// Only asks for the permission. If it is already granted, surfaceCreated opens the camera;
		// if the surface is ready when the grant arrives, onRequestPermissionsResult opens it.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 授权后打开相机
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& camera == null && surfaceReady) {
			// camera == null keeps this from opening a second time when surfaceCreated has already
			// opened it.
			openCamera(previewView.getHolder());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webjs_capture_back:
			finish();
			break;
		case R.id.webjs_capture_album:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// Opens without checking the permission; if it is missing, openCamera's catch releases the
		// camera and shows the no-camera tip.
		openCamera(holder);
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			// Camera.open() with no argument returns null on a device without a back-facing
			// camera.
			camera = Camera.open();
			if (camera == null) {
				tvTip.setText(R.string.webjs_capture_no_camera);
				return;
			}
			// Rotates only the on-screen preview for portrait; the bytes handed to the preview
			// callback keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
			tvTip.setText(R.string.webjs_capture_no_camera);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			// Clears the callback before stopping, so no frame arrives for a released camera.
			// Nulling camera tells onResume and the permission path to reopen it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 一次只解一帧，解出后返回 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(final byte[] data, Camera cam) {
			// Drops frames while a decode runs or after a result, so at most one background decode
			// exists at a time.
			if (decoding || done) {
				return;
			}
			decoding = true;
			Camera.Size size = cam.getParameters().getPreviewSize();
			final int width = size.width;
			final int height = size.height;
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					// PlanarYUVLuminanceSource reads the first width*height bytes of the frame as
					// luminance. The whole frame is the crop area and it is not mirrored.
					return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
				}

				@Override
				protected void onPostExecute(String text) {
					// Cleared on the main thread when the decode ends, which lets a later frame
					// start the next one. A null text means no code was found, so it just waits
					// for more frames.
					decoding = false;
					if (text != null) {
						returnResult(text);
					}
				}
			}.execute();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Decodes only a successful pick that carries a URI; a cancelled pick changes nothing, and
		// the camera scan resumes through onResume.
		if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String text = decodeImage(data.getData());
			if (text != null) {
				returnResult(text);
			} else {
				YUtils.showToast(this, getString(R.string.webjs_capture_not_found));
			}
		}
	}

	/** 解码相册图片，没有二维码时返回 null */
	private String decodeImage(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			// Any failure opening or decoding the stream, including running out of memory on a
			// large image, leaves bitmap null and makes this return null.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Holds one int per pixel, e.g. 12,000,000 entries for a 4000x3000 photo, which is why
			// OutOfMemoryError is caught here too.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			return decode(new RGBLuminanceSource(width, height, pixels));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a fresh reader per call, so the background frame decode and the main-thread image
	 * decode share no state. When no code is found, NotFoundException is thrown and mapped to
	 * null.
	 */
	private static String decode(LuminanceSource source) {
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	private void returnResult(String text) {
		// done makes this run once, so a frame and an album pick finishing close together return a
		// single result.
		if (done) {
			return;
		}
		done = true;
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The "result" key is what WebJsActivity's scan branch reads back.
		bundle.putString("result", text);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens only when nothing is open, no result was returned and the surface exists;
		// otherwise surfaceCreated does it.
		if (camera == null && !done && surfaceReady) {
			openCamera(previewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases on every pause, which also stops preview frames while the activity is hidden.
		releaseCamera();
	}
}

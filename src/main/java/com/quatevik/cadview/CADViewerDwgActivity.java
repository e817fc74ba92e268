/*
 * Shows a DWG drawing through the TeighaDWGJni engine and lets the user pan, zoom, orbit and
 * rotate it, switch layers on and off, and pick a layout or a render mode. onCreate finds the
 * views, initializes the engine with a font path and opens the drawing on a background thread that
 * also reads the layouts and layers. A handler message then binds the listeners and the layer list
 * on the UI thread and calls the view's onLoad. Touch input goes through a small state machine in
 * touchMode that issues engine calls, and a gesture detector toggles the toolbar on a single tap.
 * The engine is closed and released only when the activity is finishing.
 */
package com.quatevik.cadview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalia.android.R;
import com.eltalia.android.TeighaDWGJni;
import com.quatevik.cadviewer.DwgViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CADViewerDwgActivity extends Activity {
	/**
	 * Resources
	 */
	private CADViewerDwgView dwgView;
	private ImageView fullScreenButton;
	private ImageView backButton;
	private HorizontalScrollView toolbarScroll;
	private TextView drawingName;
	private ImageView layersButton;
	private LinearLayout layersToolbar;
	private ListView layerList;
	private ImageView layoutButton;
	private ImageView viewModeButton;
	private LayerAdapter layerAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Variables
	 */
	private String filePath;
	private String layouts;
	private List<Map<String, Object>> layers;

	private boolean toolbarHidden = false;
	private int currentLayout = 0; // Current layout of selected drawing.
	private int renderMode = 0; // Current view mode of drawing.
	private ProgressDialog loadingDialog;

	/**
	 * Dismisses the dialog created in openDrawing. loadingDialog stays null until openDrawing
	 * runs, so a call before that throws NullPointerException.
	 */
	public void CloseWaitDlg() {
		loadingDialog.dismiss();
	}

	/**
	 * Message handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The drawing is loaded: bind events and list its layers on this thread, the one that owns
			// the views, then notify the view.
			bindListeners();
			layerList.setAdapter(layerAdapter);
			dwgView.onLoad();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dwg_view);

		// DWG view
		dwgView = (CADViewerDwgView) findViewById(R.id.teigha_view);

		// Main toolbar
		fullScreenButton = (ImageView) findViewById(R.id.full_screenButton);
		backButton = (ImageView) findViewById(R.id.back_Button);
		toolbarScroll = (HorizontalScrollView) findViewById(R.id.mainToolbarScrollView);
		drawingName = (TextView) findViewById(R.id.drawing_name);
		layersButton = (ImageView) findViewById(R.id.mainLayersButton);

		// LayerToolbar
		layersToolbar = (LinearLayout) findViewById(R.id.toolbar_layers);
		layerList = (ListView) findViewById(R.id.lvLayers);
		layoutButton = (ImageView) findViewById(R.id.mainLayoutButton);
		viewModeButton = (ImageView) findViewById(R.id.mainViewModeButton);

		// Setup Gesture Detector
		gestureDetector = new GestureDetector(this, new MyGestureListener(this));

		// The engine must be initialized before the background thread calls open, because open and
		// every later view query go through it.
		TeighaDWGJni.init(DwgViewer.FONT_PATH);
		
		// Give the view a reference to this activity
		dwgView.setDwgView(this);

		// Open DWG file
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, and openDrawing reads from the
		// bundle without a check, so the caller must supply the "file" and "name" extras.
		openDrawing(bundle);
	}

	/**
	 * Open a drawing from input bundle. Called when open a DWG file.
	 * 
	 * @param bundle
	 */
	private void openDrawing(Bundle bundle) {
		// Obtain file path
		filePath = bundle.getString("file");
		String name = bundle.getString("name");
		drawingName.setText(name);

		// Show loading dialog
		loadingDialog = ProgressDialog.show(CADViewerDwgActivity.this, "",
				getString(R.string.mes_opening) + " " + name + " ...", true,
				false);

		// The drawing is opened and its layouts and layers are read off the UI thread; the handler
		// message then binds the listeners, lists the layers and triggers dwgView.onLoad().
		Thread thread = new Thread(new Runnable() {
			// The order matters here. open comes first because initViewState queries the opened
			// drawing. The message is sent last so the handler finds layers and layerAdapter
			// already assigned when it sets the adapter.
			public void run() {
				// Open drawing
				TeighaDWGJni.open(filePath);

				// After open drawing, init view state
				initViewState();

				// Send a message.
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	/**
	 * Initialize layouts and layers of current drawing.
	 */
	private void initViewState() {
		// Init layouts.
		layouts = TeighaDWGJni.viewGetLayouts();
		// currentLayout and renderMode are used as the checked item in the layout and view-mode
		// dialogs, so they must be valid indexes into those lists.
		currentLayout = TeighaDWGJni.viewGetCurrLayout();
		renderMode = TeighaDWGJni.viewGetRenderMode();

		// Init layers.
		layers = readLayers();
		// The adapter reads the outer layers field on every call, so layers must be assigned
		// before the adapter is used.
		layerAdapter = new LayerAdapter(this);
	}

	/**
	 * The engine returns one layer per call as "name#state" and the loop stops at null or an empty
	 * string. For example, "Walls#1" becomes name "Walls" with state "1". Each entry must contain
	 * a '#' followed by a state, and any later '#' splits the name further.
	 */
	private List<Map<String, Object>> readLayers() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		String layerName = TeighaDWGJni.viewGetLayer();
		// When the first query returns null, an empty list is returned and the layer list shows no
		// rows.
		if (layerName == null)
			return items;
		while (layerName != null && layerName.length() > 0) {
			// Layer name and layer status.
			String[] array = layerName.split("#");
			layerName = array[0];
			String layerStatus = array[1];

			Map<String, Object> item = new HashMap<String, Object>();
			item.put("layerName", layerName);
			item.put("layerState", layerStatus);
			items.add(item);

			// Read next layer.
			layerName = TeighaDWGJni.viewGetLayer();
		}
		return items;
	}

	/**
	 * Sets the same result code, 1000, as the back button before finishing.
	 */
	public void onBackPressed() {
		setResult(1000);
		finish();
	}

	/**
	 * Bind events to user interface.
	 */
	private void bindListeners() {
		// Back button.
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(1000);
				finish();
			}
		});

		// Full screen button.
		fullScreenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the same toolbarHidden state as the single-tap handler in
				// MyGestureListener, so both controls stay consistent.
				if (toolbarHidden) {
					toolbarScroll.setVisibility(View.VISIBLE);
					toolbarHidden = false;
				} else {
					toolbarScroll.setVisibility(View.GONE);
					toolbarHidden = true;
				}
			}
		});

		// Layers button.
		layersButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button's selected flag is the only record of whether the layer toolbar is
				// shown.
				if (layersButton.isSelected()) {
					// Hide layers toolbar.
					layersToolbar.setVisibility(View.GONE);
					layersButton.setSelected(false);
				} else {
					// Show layers toolbar.
					layersToolbar.setVisibility(View.VISIBLE);
					layersButton.setSelected(true);
				}
			}
		});

		// Layer list item click event.
		layerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String layerName = ((TextView) view
						.findViewById(R.id.layerNameLbl)).getText().toString();
				ImageView checkState = (ImageView) view
						.findViewById(R.id.layerState);
				// The checkmark and the engine are toggled together: 0 hides the layer and 1 shows
				// it. The stored layers list is updated to match.
				if (checkState.isSelected()) {
					checkState.setSelected(false);
					TeighaDWGJni.viewSetLayer(layerName, 0);
					layers.get(position).put("layerState", "0");
				} else {
					checkState.setSelected(true);
					TeighaDWGJni.viewSetLayer(layerName, 1);
					layers.get(position).put("layerState", "1");
				}
			}
		});

		// Layout button.
		layoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// layouts holds names separated by '|'. For example, "Model|Layout1" gives two
				// choices. StringTokenizer skips empty tokens, so "A||B" also gives two. The
				// chosen list position is passed straight to viewSetLayout as the layout index.
				StringTokenizer st = new StringTokenizer(layouts, "|");
				String[] strings = new String[st.countTokens()];
				int i = 0;
				while (st.hasMoreTokens()) {
					strings[i] = st.nextToken();
					i++;
				}
				new AlertDialog.Builder(CADViewerDwgActivity.this)
						.setTitle(R.string.mes_select)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(strings, currentLayout,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										currentLayout = which;
										dialog.dismiss();
										TeighaDWGJni.viewSetLayout(currentLayout);
										dwgView.ReRendererView();
									}
								})
						.setNegativeButton(R.string.ask_cancel, null).show();
			}
		});

		// View mode button.
		viewModeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The chosen position in viewmode_items is stored in renderMode and passed to the
				// engine as the mode number.
				String[] strings = getResources().getStringArray(
						R.array.viewmode_items);
				new AlertDialog.Builder(CADViewerDwgActivity.this)
						.setTitle(R.string.mes_select)
						.setSingleChoiceItems(strings, renderMode,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										renderMode = which;
										dialog.dismiss();
										TeighaDWGJni
												.viewSetRenderMode(renderMode);
									}
								})
						.setNegativeButton(R.string.ask_cancel, null).show();
			}
		});
	}

	public void finalize() {
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		dwgView.onResume();
	}

	/**
	 * isFinishing is false when the activity is destroyed only to be recreated, so the engine is
	 * left open in that case and is released only on a real exit.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			dwgView.onDestroy();
			TeighaDWGJni.close();
			TeighaDWGJni.finit();
		}
	}

	/**
	 * Returns the distance in pixels between the first two pointers. For example, pointers at
	 * (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointer positions into the given point instead of
	 * allocating a new one.
	 */
	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Returns the angle in degrees of the vector from pointer 1 to pointer 0, using atan2, in the
	 * range -180 to 180. For example, dx 0 and dy 10 give 90.
	 */
	private float angle(MotionEvent event) {
		double delta_x = event.getX(0) - event.getX(1);
		double delta_y = event.getY(0) - event.getY(1);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/*************************************************************************
	 * Touch control
	 ************************************************************************/
	private int touchMode = 0;
	/**
	 * Holds the last applied pointer position. Each move adds the applied delta to it, so engine
	 * calls receive only the change since the previous event.
	 */
	private PointF lastTouch = new PointF();
	private PointF pinchCenter = new PointF();
	private float pinchDistance = 1.0f;
	private float pinchAngle = 0.0f;
	/**
	 * Set when a second pointer goes down and cleared on down and up events. Pinch rotation runs
	 * only while it is non-null.
	 */
	private float[] pointerCoords = null;
	/**
	 * -1 means no tap is pending for double-tap detection.
	 */
	private long lastTapTime = -1;

	/**
	 * touchMode values: 0 is idle, 1 pans, 2 pinch-zooms and rotates, 3 orbits, and 4 forwards the
	 * pointer to penMove.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			long now = System.currentTimeMillis();
			lastTouch.set(event.getX(), event.getY());
			// A second press within 250 ms of the previous one, starting from idle and with
			// rotation allowed by the engine, enters orbit mode. For example, presses at 1000 ms
			// and 1200 ms are 200 ms apart, which is under 250. lastTapTime is then reset so a
			// third press starts over.
			if (now - lastTapTime < 250 && touchMode == 0
					&& TeighaDWGJni.viewCanRotate()) {
				touchMode = 3;
				lastTapTime = -1;
			} else {
				touchMode = 1;
				lastTapTime = now;
			}
			pointerCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pinchDistance = spacing(event);
			// Pinch mode is entered only when the fingers are more than 10 px apart. This keeps
			// pinchDistance above 10 while in mode 2, so the later division never uses a near-zero
			// divisor.
			if (pinchDistance > 10) {
				midpoint(pinchCenter, event);
				touchMode = 2;
			}
			pointerCoords = new float[] { event.getX(0), event.getX(1),
					event.getY(0), event.getY(1) };
			pinchAngle = angle(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				float x1 = event.getX();
				float y1 = event.getY();
				float dx = x1 - lastTouch.x;
				float dy = y1 - lastTouch.y;
				TeighaDWGJni.viewTranslate(dx, dy);
				lastTouch.x += dx;
				lastTouch.y += dy;
			} else if (touchMode == 3) {
				float x1 = event.getX();
				float y1 = event.getY();
				float dx = x1 - lastTouch.x;
				float dy = y1 - lastTouch.y;
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displayMetrics);
				float density = displayMetrics.density;
				// Pixel deltas are converted to degrees by dividing by density and halving, then
				// to radians. For example, density 2 and dx 40 give 10 degrees, about 0.1745 rad.
				TeighaDWGJni.viewOrbit(
						(float) Math.toRadians(dx / density / 2),
						(float) Math.toRadians(dy / density / 2));
				lastTouch.x += dx;
				lastTouch.y += dy;
			} else if (touchMode == 2) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Scale is relative to the previous event. For example, a spacing change from
					// 100 to 120 gives 1.2. pinchDistance is then updated so the next event scales
					// from 120.
					float scale = newDist / pinchDistance;
					TeighaDWGJni.viewScale(scale);
					pinchDistance = newDist;
				}
				// Rotation is applied only while exactly three pointers are down, yet the angle is
				// still measured between pointers 0 and 1.
				if (pointerCoords != null && event.getPointerCount() == 3) {
					float newAngle = angle(event);
					float da = newAngle - pinchAngle;
					if (TeighaDWGJni.viewCanRotate())
						TeighaDWGJni.viewRotate((float) Math.toRadians(da));
					pinchAngle = newAngle;
				}
			} else if (touchMode == 4) {
				float x1 = event.getX();
				float y1 = event.getY();
				TeighaDWGJni.penMove(x1, y1);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any pointer ends the gesture. A finger that stays down does nothing until a
			// new ACTION_DOWN arrives.
			touchMode = 0;
			pointerCoords = null;
			break;
		}
		// Every event also reaches the gesture detector, and its result becomes this method's
		// return value.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Look up a layout resource ID by name
	 * 
	 * @param context
	 * @param layoutName
	 *            Such as "sampleactivity".
	 * @return
	 */
	public static int getLayoutResIDByName(Context context, String layoutName) {
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		// The helpers below follow the same rule.
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String IdName) {
		return context.getResources().getIdentifier(IdName, "id",
				context.getPackageName());
	}

	public static int getStringResIDByName(Context context, String StringName) {
		return context.getResources().getIdentifier(StringName, "string",
				context.getPackageName());
	}

	public static int getDrawableResIDByName(Context context,
			String DrawableName) {
		return context.getResources().getIdentifier(DrawableName, "drawable",
				context.getPackageName());
	}

	/***
	 * res/raw文件夹下的文件
	 */
	public static int getRawResIDByName(Context context, String rawName) {
		return context.getResources().getIdentifier(rawName, "raw",
				context.getPackageName());
	}

	/**
	 * Rows reuse convertView when given one, and the item id is simply the position.
	 */
	public class LayerAdapter extends BaseAdapter {		
		private LayoutInflater inflater;
		public LayerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}	
		public int getCount() {
			return layers.size();
		}

		public Object getItem(int position) {
			return layers.get(position);
		}

		public long getItemId(int position) {
			return position;
		}		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = this.inflater.inflate(R.layout.toolbar_layers_item, null);
			}
			TextView layerName = (TextView) view.findViewById(R.id.layerNameLbl);
			layerName.setText((String) layers.get(position).get("layerName"));
	
			ImageView layerState = (ImageView) view.findViewById(R.id.layerState);
			String layerStatus = (String) layers.get(position).get("layerState");
			// Any state other than "1", including "0", shows the layer as unchecked.
			if (layerStatus.equals("1")) {
				layerState.setSelected(true);
			} else {
				layerState.setSelected(false);
			}
			return view;
		}
	}	
	/**
	 * The context argument is ignored. onSingleTapConfirmed fires only after the double-tap
	 * timeout has passed, so a double press used to start orbiting does not toggle the toolbar.
	 */
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		MyGestureListener(Context context) {
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {			
			if (toolbarHidden) {
				toolbarScroll.setVisibility(View.VISIBLE);
				toolbarHidden = false;
			} else {
				toolbarScroll.setVisibility(View.GONE);
				toolbarHidden = true;
			}	
			return false;
		}		
		/**
		 * Returns false, leaving double-press handling to the timing check in onTouchEvent.
		 */
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
	}
}

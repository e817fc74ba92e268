/*
 * Shows a province and city picker as two linked wheels in a dialog. onCreate inflates the layout,
 * sizes the window, wires the OK and cancel buttons and then calls initUI. initUI parses the
 * bundled city JSON once into the static shengdata and fills provinceNames and the first
 * province's cityNames behind two adapters. Turning the province wheel rebuilds cityNames from
 * that province and resets the city wheel. setCitys and getSelectedCityId translate between city
 * ids and wheel positions through shengdata, so they only work after the dialog has been created.
 */
package com.lanlevio.youneed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.view.KWheel.OnWheelChangedListener;
import com.view.KWheel.WheelView;
import com.view.KWheel.WheelViewDate;
import com.view.KWheel.adapters.AbstractWheelTextAdapter;
import com.lanlevio.youneed.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitysPickerDialogCustom extends Dialog implements
		android.view.View.OnClickListener {
	private Button ok, cancel;
	private TextView view, message;
	/**
	 * Called from onClick right after dismiss; set them through setOnOKListener and
	 * setOnCancelListener.
	 */
	private AlertDialogOKListener okListener;
	private AlertDialogCancelListener cancelListener;
	/**
	 * provinceWV sits in the layout slot with id year and cityWV in the slot with id month.
	 */
	private WheelView provinceWV,cityWV;
	/**
	 * Both adapters index these arrays on every call, so replacing an array changes what its wheel
	 * reports.
	 */
	private String[] provinceNames,cityNames;
    public CitysPickerDialogCustom(Context context, int theme) {
		super(context, theme);
	}

	public CitysPickerDialogCustom(Context context) {
		super(context, R.style.dialog);
	}
	/**
	 * Parsed city data shared by every instance: "shenglist" holds provinces with "sname", "sid"
	 * and a "clist" of cities with "cname" and "cid". The first initUI fills it and later calls
	 * reuse it.
	 */
	public static JSONObject shengdata;

	/**
	 * 初始化控件，加载初始数据
	 */
	public void initUI() {
		provinceWV = (WheelView) findViewById(R.id.year);
		cityWV = (WheelView) findViewById(R.id.month);
		cityWV.setVisibleItems(7);
		provinceWV.setVisibleItems(7);
		try {
			if(shengdata==null){
				InputStream is = getContext().getAssets().open("citydata.json");
				// The whole asset is read into one buffer sized by available() and decoded as
				// UTF-8.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				String citydata = new String(buffer,"utf-8");
				is.close();
				shengdata = new JSONObject(citydata);
			}
			// The adapters read provinceNames and cityNames each time they are called, so the arrays must
			// be filled before the adapters are set.
			provinceNames = new String[shengdata.optJSONArray("shenglist").length()];
			JSONArray json = shengdata.optJSONArray("shenglist");
			for (int i = 0; i < json.length(); i++) {
				provinceNames[i]=json.optJSONObject(i).optString("sname");
			}
			CountryAdapter ca = new CountryAdapter(getContext());
			provinceWV.setViewAdapter(ca);
			// The city wheel starts on the first province's cities, matching the province wheel's
			// first item.
			JSONArray firstCities = json.optJSONObject(0).optJSONArray("clist");
			cityNames = new String[firstCities.length()];
			for (int i = 0; i < firstCities.length(); i++) {
				cityNames[i] = firstCities.optJSONObject(i).optString("cname");
			}
			CityAdapter cityadapter = new CityAdapter(getContext());
			cityWV.setViewAdapter(cityadapter);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		provinceWV.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelViewDate wheel, int oldValue, int newValue) {
				
			}
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				JSONArray citysjson;
				
				// The null check also rebuilds the list when no city array exists yet, even if the
				// index did not move.
				if(oldValue != newValue || cityNames == null) {
					// 更新所选省份的城市列表
					citysjson = shengdata.optJSONArray("shenglist").optJSONObject(newValue).optJSONArray("clist");
				   
					cityNames = new String[citysjson.length()];
					for (int i = 0; i < citysjson.length(); i++) {
						cityNames[i] =citysjson.optJSONObject(i).optString("cname");
					}
					CityAdapter cityAdapter = new CityAdapter(getContext());
					// A new adapter makes the wheel read the new cityNames. Going back to item 0
					// keeps the city index inside the shorter or longer list.
					cityWV.setViewAdapter(cityAdapter);
					cityWV.setCurrentItem(0,true); 
				}
			}
		});
	   
		
	}

	/**
	 * Both setters replace arrays the adapters read directly, but initUI overwrites them when the
	 * dialog is created.
	 */
	public void setProvinceList(String[] provinceList) {
		provinceNames = provinceList;
	}

	public void setCityList(String[] cityList) {
		cityNames = cityList;
	}
	/**
	* 根据城市id选中对应的省份和城市
	* @param cid 城市id，前5位为省份id
	*
	 */
	public void setCitys(int cid){
		// Example: cid 1234567 has seven digits, so "12345" is compared with each province's "sid"
		// string, and then 1234567 with each city's "cid" in that province's list. Ids of five
		// digits or fewer select nothing.
		if(String.valueOf(cid).length()>5){
			String shengcodestring = String.valueOf(cid).substring(0,5);
			JSONArray ja = shengdata.optJSONArray("shenglist");
			// The loops don't stop at a match, so when sids or cids repeat, the last match sets
			// the wheel.
			for (int i = 0; i < ja.length(); i++) {
				if(shengcodestring.equals(ja.optJSONObject(i).optString("sid"))){
					provinceWV.setCurrentItem(i);
					try {
						JSONArray jsoncity = shengdata.optJSONArray("shenglist").getJSONObject(i).optJSONArray("clist");
						for (int j = 0; j < jsoncity.length(); j++) {
							if(cid == jsoncity.getJSONObject(j).optInt("cid")){
								cityWV.setCurrentItem(j);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 获得用户选中的城市id，未选中时返回-1
	 */
	public int getSelectedCityId(){
		// Looks up shenglist[province index].clist[city index]. optJSONObject gives null for an
		// index out of range, which yields -1; otherwise the city's "cid" is returned.
		return shengdata.optJSONArray("shenglist").optJSONObject(provinceWV.getCurrentItem()).optJSONArray("clist").optJSONObject(cityWV.getCurrentItem())==null?-1:shengdata.optJSONArray("shenglist").optJSONObject(provinceWV.getCurrentItem()).optJSONArray("clist").optJSONObject(cityWV.getCurrentItem()).optInt("cid");
	}
	public String getSelectedCityName() {
		// The name comes from cityNames, so it matches the wheel only while cityNames holds the
		// current province's cities.
		return cityNames[cityWV.getCurrentItem()];
	}

	@Override
	public void onClick(View v) {
		// Each button dismisses the dialog before calling its listener.
		switch (v.getId()) {
		case R.id.view:
			this.dismiss();
			break;
		case R.id.dialog_button_ok:
			this.dismiss();
			okListener.onOKClick();
			break;
		case R.id.dialog_button_cancel:
			this.dismiss();
			cancelListener.onCancelClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView, or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_datepicker);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is 320 dp times 0.95 converted to pixels; at density 2.0 that is 2 × 320 × 0.95 =
		// 608 px, whatever the screen width.
		p.width = (int) (dm.density * 320 * 0.95);
		this.getWindow().setAttributes(p);
		message = (TextView) this.findViewById(R.id.message);
		ok = (Button) this.findViewById(R.id.dialog_button_ok);
		cancel = (Button) this.findViewById(R.id.dialog_button_cancel);
		view = (TextView) this.findViewById(R.id.view);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		// initUI looks up the wheels in the content view, so it must run after setContentView.
		initUI();
	}

	/**
	 * The text setters use views found in onCreate, so call them after the dialog has been shown.
	 */
	public void setMessage(String messagestr) {
		message.setText(messagestr);
	}

	public void setOnCancelListener(AlertDialogCancelListener listener) {
		cancelListener = listener;
	}

	public void setOnCancelListener(String cancelTextstr,
			AlertDialogCancelListener listener) {
		cancel.setText(cancelTextstr);
		cancelListener = listener;
	}
	public void setOnOKListener(AlertDialogOKListener listener) {
		okListener = listener;
	}

	public void setOnOKListener(String OKTextstr, AlertDialogOKListener listener) {
		ok.setText(OKTextstr);
		okListener = listener;
	}

	/**
	 * Adapter for provinces
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			// Rows are inflated from city_layout and the text goes into its country_name view.
			super(context, R.layout.city_layout, 0);

			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The count is the current array's length, so it follows any replacement of
			// provinceNames.
			return provinceNames.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return provinceNames[index];
		}
	}

	/**
	 * Adapter for cities
	 */
	private class CityAdapter extends AbstractWheelTextAdapter {
		/**
		 * Constructor
		 */
		protected CityAdapter(Context context) {
			super(context, R.layout.city_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return cityNames.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return cityNames[index];
		}
	}

	public interface AlertDialogOKListener {

		public void onOKClick();

	}

	public interface AlertDialogCancelListener {
		public void onCancelClick();
	}

}

/*
 * Shows a two-wheel picker in which the province chosen on the first wheel sets the cities listed
 * on the second wheel. Both lists are read from the JSON asset citydata.json. onCreate sets up the
 * layout and buttons, then calls initUI. initUI parses the asset once into the static shengdata
 * and fills provinceNames and cityNames, which the two adapters read on each call. setCitys and
 * the getters index shengdata by the wheels' current positions, so they need onCreate to have run
 * first.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.wheel.adapter.AbstractWheelTextAdapter;
import com.view.wheel.widget.OnWheelChangedListener;
import com.view.wheel.widget.WheelView;
import com.lanlevio.youneed.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a province on provinceWheel and one of its cities on cityWheel. Both lists come from the
 * assets file citydata.json, under "shenglist" with a "clist" per province.
 */
public class CitysPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Its position is an index into both provinceNames and shenglist, which initUI fills in the
     * same order.
     */
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private String[] provinceNames;
    /**
     * Labels for the currently selected province only; the province listener replaces this array
     * whenever provinceWheel moves.
     */
    private String[] cityNames;

    private Button okButton;
    private Button cancelButton;
    private TextView messageView;
    /**
     * Optional callbacks that onClick runs after dismissing; either may be null.
     */
    private AlertDialogOKListener okListener;
    private AlertDialogCancelListener cancelListener;

    public CitysPickerDialog(Context context) {
        super(context, R.style.dialog);
    }

    public CitysPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Looks up both wheels in the content view, loads the JSON on first use, builds both adapters
     * and then registers the province change listener. A JSON or IO failure is only printed and
     * skips the rest of the loading, but the listener is still added.
     */
    public void initUI() {

        provinceWheel = (WheelView) findViewById(R.id.year);
        cityWheel = (WheelView) findViewById(R.id.month);
        cityWheel.setVisibleItems(7);
        provinceWheel.setVisibleItems(7);

        try {
            // shengdata is static, so the asset is read and parsed once and then shared by every
            // instance.
            if (shengdata == null) {
                InputStream open = getContext().getAssets().open("citydata.json");
                // Reads the whole asset into one buffer sized by available() and decodes it as
                // UTF-8.
                byte[] bytes = new byte[open.available()];
                open.read(bytes);
                String text = new String(bytes, "utf-8");
                open.close();
                shengdata = new JSONObject(text);
            }

            // Index i of provinceNames matches index i of shenglist, which lets the listener and
            // setCitys map a wheel position back to its JSON object.
            provinceNames = new String[shengdata.optJSONArray("shenglist").length()];
            JSONArray shenglist = shengdata.optJSONArray("shenglist");
            for (int i = 0; i < shenglist.length(); i++) {
                provinceNames[i] = shenglist.optJSONObject(i).optString("sname");
            }
            provinceWheel.setViewAdapter(new ProvinceNameAdapter(getContext()));

            // The city wheel starts with the first province's cities, matching provinceWheel's
            // starting position 0.
            JSONArray clist = shenglist.optJSONObject(0).optJSONArray("clist");
            cityNames = new String[clist.length()];
            for (int i = 0; i < clist.length(); i++) {
                cityNames[i] = clist.optJSONObject(i).optString("cname");
            }
            cityWheel.setViewAdapter(new CityNameAdapter(getContext()));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Skips the rebuild when the position did not change and a city list already
                // exists.
                if (oldValue == newValue && cityNames != null)
                    return;
                // The new position selects that province's clist, and its cname values replace
                // cityNames.
                JSONArray clist = shengdata.optJSONArray("shenglist").optJSONObject(newValue).optJSONArray("clist");
                cityNames = new String[clist.length()];
                for (int i = 0; i < clist.length(); i++) {
                    cityNames[i] = clist.optJSONObject(i).optString("cname");
                }
                // The fresh adapter reads the replaced cityNames, and the reset to item 0 keeps
                // the city index inside the new list.
                cityWheel.setViewAdapter(new CityNameAdapter(getContext()));
                cityWheel.setCurrentItem(0, true);
            }
        });

    }

    /**
     * Replaces the labels ProvinceNameAdapter reads; initUI overwrites this array when it runs.
     */
    public void setProvinceList(String[] provinceNames) {
        this.provinceNames = provinceNames;
    }

    public void setCityList(String[] cityNames) {
        this.cityNames = cityNames;
    }

    /**
     * Moves both wheels to the province and city matching cityId. The province key is the first
     * five decimal digits, so ids of five digits or fewer change nothing. For example, 110105
     * gives sid "11010"; the province whose sid equals that string is selected, then the entry in
     * its clist whose cid equals 110105. The province is set before the city so that the city
     * index refers to that province's list.
     */
    public void setCitys(int cityId) {
        if (String.valueOf(cityId).length() > 5) {
            String sid = String.valueOf(cityId).substring(0, 5);

            JSONArray jsonArray = shengdata.optJSONArray("shenglist");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (sid.equals(jsonArray.optJSONObject(i).optString("sid"))) {
                    provinceWheel.setCurrentItem(i);
                    JSONArray clist = null;
                    try {
                        clist = shengdata.optJSONArray("shenglist").getJSONObject(i).optJSONArray("clist");
                        for (int j = 0; j < clist.length(); j++) {
                            if (cityId == clist.getJSONObject(j).optInt("cid")) {
                                cityWheel.setCurrentItem(j);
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
     * Finds the JSON city at the two wheel positions and returns its cid. optJSONObject gives null
     * when the city index is past the end of the clist, and that case returns -1.
     */
    public int getSelectedCityId() {
        return shengdata.optJSONArray("shenglist").optJSONObject(provinceWheel.getCurrentItem()).optJSONArray("clist").optJSONObject(cityWheel.getCurrentItem())==null?
                -1:shengdata.optJSONArray("shenglist").optJSONObject(provinceWheel.getCurrentItem()).optJSONArray("clist").optJSONObject(cityWheel.getCurrentItem()).optInt("cid");
    }
    /**
     * Reads the label at the city wheel's position from whichever cityNames array is current.
     */
    public String getSelectedCityName() {
        return cityNames[cityWheel.getCurrentItem()];
    }

    /**
     * Shows provinceNames on the wheel, inflating R.layout.city_layout for each row and putting
     * the text into its country_name view.
     */
    private class ProvinceNameAdapter extends AbstractWheelTextAdapter {

        protected ProvinceNameAdapter(Context context) {
            super(context, R.layout.city_layout, 0);
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return provinceNames.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinceNames[index];
        }
    }

    /**
     * Works the same way as ProvinceNameAdapter but over cityNames. It reads the field on every
     * call, so it follows whichever array is current.
     */
    private class CityNameAdapter extends AbstractWheelTextAdapter {

        protected CityNameAdapter(Context context) {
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

    /**
     * Each button dismisses first and then calls its listener if one is set; any other view id is
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                if (cancelListener != null)
                    cancelListener.onCancelClick();
                break;
            case R.id.set:
                dismiss();
                if (okListener != null)
                    okListener.onOKClick();
                break;
            default:
                break;
        }
    }


    /**
     * Fills the screen with the layout, gives it the bottom animation and wires the buttons. A
     * touch on the view_none area cancels, while touches outside the window do not. initUI runs
     * last because it needs the wheels from setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(R.layout.dialog_citypicker);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);

        okButton = (Button) findViewById(R.id.set);
        cancelButton = (Button) findViewById(R.id.cancel);
        messageView = (TextView) findViewById(R.id.message);
        LinearLayout vNone = (LinearLayout) findViewById(R.id.view_none);
        vNone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancel();
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        initUI();
    }


    public interface AlertDialogCancelListener {
        public void onCancelClick();
    }

    public interface AlertDialogOKListener {
        public void onOKClick();
    }

    /**
     * Parsed citydata.json, shared across instances; it stays null until the first initUI loads
     * it.
     */
    public static JSONObject shengdata;

    public void setOnCancelListener(AlertDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Uses cancelButton, which exists only after onCreate, so call it after the dialog is created.
     */
    public void setOnCancelListener(String text, AlertDialogCancelListener cancelListener) {
        cancelButton.setText(text);
        this.cancelListener = cancelListener;
    }

    public void setOnOKListener(AlertDialogOKListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Uses okButton, which exists only after onCreate, so call it after the dialog is created.
     */
    public void setOnOKListener(String text, AlertDialogOKListener okListener) {
        okButton.setText(text);
        this.okListener = okListener;
    }

    /**
     * Writes straight into messageView, so it also needs onCreate to have run.
     */
    public void setMessage(String text) {
        messageView.setText(text);
    }
}

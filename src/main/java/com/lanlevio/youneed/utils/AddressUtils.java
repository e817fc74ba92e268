/*
 * Looks up names in the "citydata.json" asset, which is parsed once into the static shengdata and
 * shared by both methods. The first five digits of an id pick a "shenglist" entry by its "sid",
 * and the whole id is then matched against "cid" in that entry's "clist". getCityNameById returns
 * the matching "cname". getShengAndCityNameById returns the entry's "sname" and the "cname" joined
 * by a space.
 */
package com.lanlevio.youneed.utils;

import com.lanlevio.youneed.application.NeedApplication;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtils {
    /**
     * Starts null and is filled by whichever method runs first. After an IOException it becomes an
     * empty object, so the asset is not read again.
     */
    public static JSONObject shengdata ;
    public static String getCityNameById(int cityid){
        String shengcityName = "";
        // A JSONException leaves shengdata null, so the next call tries to read the asset again.
        if (null==shengdata){
            try {
                InputStream inputStream = NeedApplication.getInstance().getAssets().open("citydata.json");
                // The whole asset is read in one call into a buffer sized by available().
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                String bodyString = new String(buffer, "utf-8");
                inputStream.close();
                shengdata = new JSONObject(bodyString);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                shengdata = new JSONObject();
            }
        }
        // Ids of five digits or fewer have no prefix to split off and give "". For example, 12345
        // gives "", while 1234567 uses the prefix "12345".
        if (String.valueOf(cityid).length()<=5){
            return shengcityName;
        }
        String shengid = String.valueOf(cityid).substring(0,5);
        JSONArray jsonArray = shengdata.optJSONArray("shenglist");
        for (int i =0;i<jsonArray.length();i++){
            if (shengid.equals(jsonArray.optJSONObject(i).optString("sid"))){
                try {
                    JSONArray cityarr =  shengdata.optJSONArray("shenglist").getJSONObject(i).optJSONArray("clist");
                    for (int j = 0; j < cityarr.length(); j++) {
                        // optInt yields 0 when "cid" is missing, so such entries only match an id
                        // of 0.
                        if (cityid == cityarr.getJSONObject(j).optInt("cid")) {
                            shengcityName  = cityarr.getJSONObject(j).optString("cname");
                            return shengcityName;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return shengcityName;
    }
    public static String getShengAndCityNameById(int cityid){
        // Both slots start empty so that unmatched parts still join cleanly.
        String[] shengcityNames = {"",""};
        if (null==shengdata){
            try {

                InputStream inputStream = NeedApplication.getInstance().getAssets().open("citydata.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                String bodyString = new String(buffer, "utf-8");
                inputStream.close();
                shengdata = new JSONObject(bodyString);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                shengdata = new JSONObject();
            }
        }
        if (String.valueOf(cityid).length()<=5){
            // Returns "" here, while an id with no matching entry gives " ".
            return "";
        }
        String shengid = String.valueOf(cityid).substring(0,5);
        JSONArray shengarr = shengdata.optJSONArray("shenglist");
        for (int i =0;i<shengarr.length();i++){
            if (shengid.equals(shengarr.optJSONObject(i).optString("sid"))){
                try {
                    JSONArray cityarr =  shengdata.optJSONArray("shenglist").getJSONObject(i).optJSONArray("clist");
                    // The "sname" is set as soon as the "sid" matches, even if no "cid" matches,
                    // which gives for example "sname " with a trailing space.
                    shengcityNames[0] = shengdata.optJSONArray("shenglist").getJSONObject(i).optString("sname");
                    for (int j = 0; j < cityarr.length(); j++) {
                        // The loop does not stop at a match, so a later duplicate "cid" overwrites
                        // an earlier one.
                        if (cityid == cityarr.getJSONObject(j).optInt("cid")) {
                            shengcityNames[1] = cityarr.getJSONObject(j).optString("cname");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return shengcityNames[0]+" "+shengcityNames[1];
    }
}

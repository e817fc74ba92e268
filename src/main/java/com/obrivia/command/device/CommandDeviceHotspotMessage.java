/*
 * Reports the current Wi-Fi connection as JSON with the network name, MAC address and IP address.
 * do_result looks up WifiManager and keeps its connection info in a field. The three private
 * getters each read one value from that same WifiInfo before returnToJs sends the object.
 */
package com.obrivia.command.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandDeviceHotspotMessage extends BaseCommand {
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	@Override
	public void do_result(Context ctx) {
		
		mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		
		
		JSONObject obj = new JSONObject();
		
		try {
			String ssid = getSSID(ctx,mWifiInfo);
			// WifiInfo.getSSID wraps a UTF-8 name in double quotes, so "HomeNet" with quotes
			// becomes HomeNet; any quote inside the name is removed as well.
			ssid = ssid.replaceAll("\"","");   //去掉双引号
			obj.put("ssid", ssid);
			obj.put("mac", getMAC(ctx,mWifiInfo));
			obj.put("ip", getIP(ctx,mWifiInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getSSID is called again here, so the log shows the raw name with its quotes.
		Log.d("ssid", getSSID(ctx,mWifiInfo));
		returnToJs(getUuid(), true, obj);
	}
	//获取wifi名称
	private String getSSID(Context ctx,WifiInfo info){
		System.out.println(info.getSSID());
		return info == null ? null : info.getSSID();
	}
	//获取mac地址
	private String getMAC(Context ctx,WifiInfo info){
		return mWifiInfo == null ? null:String.valueOf(info.getMacAddress());
	}
	//获取wifi的IP地址
	private String getIP(Context ctx,WifiInfo info){
		// getIpAddress packs the IPv4 address into one int, so the caller receives a plain decimal
		// number, not dotted notation.
		return mWifiInfo == null ? null:String.valueOf(info.getIpAddress());
	}

}

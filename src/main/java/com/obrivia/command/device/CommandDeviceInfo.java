/*
 * Collects the device model, the Android release string and the locale's language code into one
 * JSON reply.
 */
package com.obrivia.command.device;

import android.content.Context;
import android.os.Build;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandDeviceInfo extends BaseCommand {

    @Override
    public void do_result(Context ctx) {
        String versionNum = Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;

        JSONObject obj = new JSONObject();
        try {

            // The key "os" carries Build.MODEL, and "version" carries the release string, such as
            // "13"; renaming the "lauguage" key changes the JSON the caller gets.
            obj.put("os", phoneModel);
            obj.put("version", versionNum);
            obj.put("lauguage", getSystemLanguage(ctx));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnToJs(getUuid(), true, obj);
    }

    /**
     * Returns the lower-case language code of the resource configuration's locale, such as "en" or
     * "zh", without the country part.
     */
    private String getSystemLanguage(Context ctx){
        return ctx.getResources().getConfiguration().locale.getLanguage();

    }
}

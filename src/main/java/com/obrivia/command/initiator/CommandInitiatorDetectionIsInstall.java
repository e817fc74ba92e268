/*
 * Tells the caller whether a package with a fixed name is installed, by scanning the installed
 * packages and replying with the boolean is_install.
 */
package com.obrivia.command.initiator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obrivia.BaseCommand;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandInitiatorDetectionIsInstall extends BaseCommand {

    @Override
    public void do_result(Context ctx) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("is_install", isInstall(ctx, "com.lanlevio.youneed"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnToJs(getUuid(), true, obj);
    }

    /**
     * Linear search over getInstalledPackages(0); names are compared ignoring case and the loop
     * stops at the first match, so an empty list gives false.
     */
    private boolean isInstall(Context ctx, String name){
        boolean isInstalled = false;
        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for(int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if(pn.equalsIgnoreCase(name)){
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

}

/*
 * Replies with the integer that CheckHasNet.checkNet returns for this context, under the key
 * network_type.
 */
package com.obrivia.command.initiator;

import android.content.Context;

import com.obrivia.BaseCommand;
import com.lanlevio.youneed.utils.CheckHasNet;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandInitiatorAcquireNetworkType extends BaseCommand {

    @Override
    public void do_result(Context ctx) {
        JSONObject obj = new JSONObject();
        try {
            // The value goes into the JSON as a number, not as text; that helper decides what each
            // number means.
            obj.put("network_type", getNetworkType(ctx));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnToJs(getUuid(), true, obj);
    }

    private int getNetworkType(Context ctx) {
        return CheckHasNet.checkNet(ctx);
    }
}

/*
 * Sends message code 1, with no payload, to the shared handler, and replies with a fixed label
 * under the key wap_browser_incident.
 */
package com.obrivia.command.initiator;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandInitiatorWapBrowserIncident extends BaseCommand {

    @Override
    public void do_result(Context ctx) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("wap_browser_incident", "手机端事件");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is built first, but the handler is notified before the reply is returned.
        Message msg = new Message();
        msg.what = 1;
        getmHandler().sendMessage(msg);
        returnToJs(getUuid(), true, obj);
    }

}

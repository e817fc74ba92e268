/*
 * Posts the command's parameter to the handler under what code 33, then answers the script via
 * returnToJs with a JSON object holding the command's uuid.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字返回
 */
public class CommandBusinessKeyWordBack extends BaseCommand {

    @Override
    public void do_result(Context context) {

        Message msg = new Message();
        msg.what = 33;
        msg.obj=getParam();

        getmHandler().sendMessage(msg);// 通知主线程更新状态
        JSONObject resObj = new JSONObject();
        try {
            resObj.put("uuid",this.getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the reply is sent even if putting the uuid failed, in
        // which case it carries an empty object.
        returnToJs(this.getUuid(), true, resObj);
    }

}

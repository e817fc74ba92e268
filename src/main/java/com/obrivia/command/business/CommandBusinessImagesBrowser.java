/*
 * Posts the command's parameter to the handler under what code 25, then replies to the calling
 * script through returnToJs with this command's uuid, a true flag and a fixed content label.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

/**
 *
 * 支持图片浏览器的功能
 */
public class CommandBusinessImagesBrowser extends BaseCommand {

    @Override
    public void do_result(Context context) {

        Message msg = new Message();
        msg.what = 25;
        msg.obj=getParam();

        getmHandler().sendMessage(msg);// 通知主线程更新状态
        // The reply is skipped if building the JSON object throws.
        try {
            JSONObject resObj = new JSONObject();
            resObj.put("content", "图片浏览器");
            returnToJs(this.getUuid(), true, resObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

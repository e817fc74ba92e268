/*
 * do_result passes the command parameters to the host handler as message 10 to set up the input
 * box. The inner receiver wraps a broadcast's "data" string as {"content": ...} and returns it to
 * JavaScript as a success under this command's uuid.
 */
package com.obrivia.command.uicontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

/**
 * 页面输入框操作#输入框#获取输入框结果的广播
 */
public class CommandUIControlInputBox extends BaseCommand {

    @Override
    public void do_result(Context context) {
        // 1.设置输入框
        Message msg = new Message();
        msg.what = 10;
        msg.obj = this.getParam();
        this.getmHandler().sendMessage(msg);
    }
    /**
     * A non-static inner class, so onReceive can reach the enclosing command's getUuid and
     * returnToJs.
     */
    public class InputBoxLocalBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("data");
            JSONObject msgObj = new JSONObject();
            try {
                // With Android's org.json, putting a null value removes the key, so a missing
                // "data" extra yields an empty object.
                msgObj.put("content",msg);
            } catch (Exception e) {

                e.printStackTrace();
            }
            returnToJs(getUuid(), true, msgObj);

        }
    }
}

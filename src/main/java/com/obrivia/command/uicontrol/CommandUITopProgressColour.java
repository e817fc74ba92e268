/*
 * Forwards the command parameters to the handler as message 11 so the host can set the top
 * progress bar colour.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUITopProgressColour extends BaseCommand {

    /**
     * UI#顶部进度条颜色
     */

    @Override
    public void do_result(Context context) {

        Message msg = new Message();
        msg.what = 11;
        msg.obj = getParam();
        this.getmHandler().sendMessage(msg);

    }
}

/*
 * Sends payload-free message 39 to the command's handler so the host collapses its pull-up area.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUIPackUpPullUp extends BaseCommand {

    @Override
    public void do_result(Context context) {

        // 1.收起上拉

        Message msg = new Message();
        msg.what = 39;
        this.getmHandler().sendMessage(msg);

    }
}

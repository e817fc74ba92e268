/*
 * Sends payload-free message 13 to the command's handler so the host collapses its pull-down area.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUIPackUpPullDown extends BaseCommand {

    @Override
    public void do_result(Context context) {

        // 1.收起下拉

        Message msg = new Message();
        msg.what = 13;
        this.getmHandler().sendMessage(msg);

    }
}

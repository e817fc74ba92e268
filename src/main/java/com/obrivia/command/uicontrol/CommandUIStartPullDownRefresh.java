/*
 * Sends payload-free message 12 to the command's handler so the host starts a pull-down refresh
 * itself.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUIStartPullDownRefresh extends BaseCommand {

    @Override
    public void do_result(Context context) {

        // 1.主动触发下拉刷新

        Message msg = new Message();
        msg.what = 12;
        this.getmHandler().sendMessage(msg);

    }
}

/*
 * Sends payload-free message 14 to the command's handler so the host disables pull-down refresh as
 * requested.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUIForbiddenPullDownRefresh extends BaseCommand {

    @Override
    public void do_result(Context context) {

        // 1.禁止下拉刷新

        Message msg = new Message();
        msg.what = 14;
        this.getmHandler().sendMessage(msg);

    }
}

/*
 * Sends payload-free message 40 to the command's handler so the host disables pull-up refresh as
 * requested.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandUIForbiddenPullUpRefresh extends BaseCommand {

    @Override
    public void do_result(Context context) {

        // 1.禁止上拉刷新

        Message msg = new Message();
        msg.what = 40;
        this.getmHandler().sendMessage(msg);

    }
}

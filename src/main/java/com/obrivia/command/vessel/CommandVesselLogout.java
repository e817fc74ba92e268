/*
 * Forwards the command parameters to the handler as message 37 so the host can perform the logout
 * the page asked for.
 */
package com.obrivia.command.vessel;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandVesselLogout extends BaseCommand {

    @Override
    public void do_result(Context context) {
        // 通知容器退出登录
        Message msg = new Message();
        msg.what = 37;
        msg.obj = getParam();
        this.getmHandler().sendMessage(msg);

    }
}

/*
 * Sends the command's parameter to the handler as a Message with what code 27; sendMessage only
 * enqueues it, so do_result returns at once.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

/**
 * 申请可以聊天的权限
 *
 */
public class CommandBusinessApplyChat extends BaseCommand {

    @Override
    public void do_result(Context context) {
        Message msg = new Message();
        msg.what = 27;
        msg.obj=getParam();

        getmHandler().sendMessage(msg);// 通知主线程更新状态
    }

}

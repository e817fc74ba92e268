/*
 * Sends the command's parameter to the handler as a Message with what code 41; sendMessage only
 * enqueues it, so do_result returns at once.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

/**
 * 显示用户信息
 *
 */
public class CommandBusinessShowUserInfo extends BaseCommand {

    @Override
    public void do_result(Context context) {
        Message msg = new Message();
        msg.what = 41;
        msg.obj=getParam();

        getmHandler().sendMessage(msg);// 通知主线程更新状态
    }

}

/*
 * Forwards the command's parameter to the handler from getmHandler as a Message with what code 28;
 * the class is also Serializable.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import java.io.Serializable;

/**
 * 申请添加人的流程
 *
 */
public class CommandBusinessApplyAddContacts extends BaseCommand implements Serializable {

    @Override
    public void do_result(Context context) {

        Message msg = new Message();
        msg.what = 28;
        msg.obj=getParam();

        getmHandler().sendMessage(msg);
    }


}

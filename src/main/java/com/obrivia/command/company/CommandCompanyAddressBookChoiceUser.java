/*
 * Passes the command parameter to the shared handler as message code 29, and this command sends no
 * reply of its own.
 */
package com.obrivia.command.company;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

public class CommandCompanyAddressBookChoiceUser extends BaseCommand{

	@Override
	public void do_result(Context ctx) {
		Message msg = new Message();
		msg.what = 29;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);
	}
}

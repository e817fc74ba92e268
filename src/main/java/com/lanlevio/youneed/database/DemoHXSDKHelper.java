package com.lanlevio.youneed.database;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * The app's EaseMob helper (NeedApplication.hxSDKHelper): chat account, password and contact list
 * as HXSDKHelper keeps them.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
}

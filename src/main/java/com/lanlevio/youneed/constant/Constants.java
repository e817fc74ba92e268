/*
 * Declares fixed string keys shared across the app: three identifier values and two key names for
 * message attributes.
 */
package com.lanlevio.youneed.constant;

/** 常用常量 */

public class Constants {
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_OA_MESSAGE = "oa_message";
}

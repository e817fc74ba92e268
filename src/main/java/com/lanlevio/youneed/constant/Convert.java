/*
 * Holds static settings: a server base address, a login key name, a database version and a night
 * flag that can be reassigned.
 */
package com.lanlevio.youneed.constant;

public class Convert {
    public static String hosturl = "http://server.example/";
    public static String LOGIN_SET = "username";
    public static final int db_version = 5;
    public static Boolean isNight = true;

}

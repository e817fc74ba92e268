/*
 * Holds the app's custom permission name strings as constants, grouped in a nested class.
 */
package com.lanlevio.youneed;

public final class Manifest {
  /**
   * Every permission name begins with the application id com.lanlevio.youneed.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.lanlevio.youneed.permission.C2D_MESSAGE";
    /**
     * Unlike the other three, this name puts an extra push segment before permission.
     */
    public static final String MESSAGE = "com.lanlevio.youneed.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.lanlevio.youneed.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.lanlevio.youneed.permission.RECEIVE_MSG";
  }
}

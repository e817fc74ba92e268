// Stand-in for MobSMS (cn.smssdk), which no registry serves.
package cn.smssdk;

/** the user gave up waiting for a code */
public class UserInterruptException extends Exception {
}

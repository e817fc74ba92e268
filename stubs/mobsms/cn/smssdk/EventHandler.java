// Stand-in for MobSMS (cn.smssdk), which no registry serves.
package cn.smssdk;

/** told when an SMS operation ends: result -1 when it went through, else data is a Throwable */
public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}

// Stand-in for Umeng's self-update (com.umeng.update), which no registry serves.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
}

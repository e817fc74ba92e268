// Stand-in for Umeng's self-update (com.umeng.update), which no registry serves.
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0 update, 1 no update, 2 no wifi, 3 time out */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

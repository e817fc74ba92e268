// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;

import java.util.List;

public interface FriendServiceObserve {
    /** Reports the accounts whose friend state changed (added, updated or deleted). */
    void observeFriendChangedNotify(Observer<List<String>> observer, boolean register);
}

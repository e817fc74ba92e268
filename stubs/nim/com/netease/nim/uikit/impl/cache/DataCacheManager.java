// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

/**
 * After login: the local services read friends, teams and their cards once off the main thread,
 * so the account's database is open and warm before the first screen asks.
 */
public class DataCacheManager {

    public static void buildDataCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lists read here are dropped, while the UIKit keeps friends, teams and user
                // cards in memory caches.
                NIMClient.getService(UserService.class).getUserInfoList(NIMClient.getService(FriendService.class).getFriendAccounts());
                NIMClient.getService(TeamService.class).queryTeamListBlock();
            }
        }, "DataCacheManager").start();
    }
}

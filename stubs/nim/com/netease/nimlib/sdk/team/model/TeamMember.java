// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    boolean isInTeam();

    long getJoinTime();
}

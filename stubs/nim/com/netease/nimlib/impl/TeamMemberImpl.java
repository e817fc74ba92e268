// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

class TeamMemberImpl implements TeamMember {
    String tid;
    String account;
    TeamMemberType type;
    long joinTime;

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public boolean isInTeam() {
        // Always true in this stub, while NIM reports false for a member who has left the team.
        return true;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }
}

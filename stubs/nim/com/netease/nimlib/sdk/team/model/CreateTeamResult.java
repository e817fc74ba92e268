// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamResult {
    private final Team team;

    public CreateTeamResult(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    /**
     * Here this always gives a new empty list, whereas NIM's result lists the accounts whose
     * invitation failed.
     */
    public List<String> getFailedInviteAccounts() {
        return new ArrayList<>();
    }
}

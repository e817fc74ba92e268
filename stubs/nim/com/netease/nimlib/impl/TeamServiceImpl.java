// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// Teams and their members live in the account's database; the creator is the owner.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class TeamServiceImpl implements TeamService {

    /**
     * In this stub the team id comes from the clock and is raised until no team has it, where
     * NIM's server assigns the id. The postscript, which NIM sends as the invitation text, is not
     * used here. Every listed account becomes a member at once.
     */
    @Override
    public synchronized InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                                      String postscript, List<String> members) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        long next = System.currentTimeMillis();
        while (!store.queryTeams(String.valueOf(next)).isEmpty()) {
            next++;
        }
        String id = String.valueOf(next);
        store.saveTeam(id, text(fields, TeamFieldEnum.Name), text(fields, TeamFieldEnum.ICON),
                type == null ? TeamTypeEnum.Normal : type, text(fields, TeamFieldEnum.Introduce), text(fields, TeamFieldEnum.Announcement));
        store.addMember(id, store.account, TeamMemberType.Owner);
        if (members != null) {
            for (String m : members) {
                store.addMember(id, m, TeamMemberType.Normal);
            }
        }
        Team team = store.queryTeams(id).get(0);
        Observers.notify("teamUpdate", Collections.singletonList(team));
        return LocalFuture.success(new CreateTeamResult(team));
    }

    private static String text(Map<TeamFieldEnum, Serializable> fields, TeamFieldEnum key) {
        Serializable v = fields == null ? null : fields.get(key);
        return v == null ? null : v.toString();
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        return team == null ? LocalFuture.<Team>failed(ResponseCode.RES_TEAM_ENOTEXIST) : LocalFuture.success(team);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        NimStore store = NimCore.store();
        List<Team> list = store == null || teamId == null ? null : store.queryTeams(teamId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return LocalFuture.success(queryTeamListBlock());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        List<Team> mine = new ArrayList<>();
        NimStore store = NimCore.store();
        if (store != null) {
            for (Team t : store.queryTeams(null)) {
                if (t.isMyTeam()) {
                    mine.add(t);
                }
            }
        }
        return mine;
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        if (queryTeamBlock(teamId) == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        return LocalFuture.success(NimCore.store().queryMembers(teamId));
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        if (queryTeamBlock(teamId) == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        NimStore store = NimCore.store();
        for (String a : accounts) {
            store.addMember(teamId, a, TeamMemberType.Normal);
        }
        Observers.notify("memberUpdate", store.queryMembers(teamId));
        return LocalFuture.success((List<String>) new ArrayList<String>());
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        Team team = queryTeamBlock(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        // Only the creator may remove members in this stub, while NIM also lets team managers do
        // so.
        if (!NimCore.account().equals(team.getCreator())) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        NimCore.store().removeMember(teamId, account);
        Observers.notify("memberUpdate", NimCore.store().queryMembers(teamId));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        if (queryTeamBlock(teamId) == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        String column = field == TeamFieldEnum.ICON ? "icon" : field.name().toLowerCase();
        NimCore.store().updateTeam(teamId, column, value == null ? null : value.toString());
        Observers.notify("teamUpdate", Collections.singletonList(queryTeamBlock(teamId)));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        NimCore.store().removeMember(teamId, NimCore.account());
        Observers.notify("teamRemove", team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        Team team = queryTeamBlock(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        if (!NimCore.account().equals(team.getCreator())) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        NimCore.store().deleteTeam(teamId);
        Observers.notify("teamRemove", team);
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        if (queryTeamBlock(teamId) == null) {
            return LocalFuture.failed(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        NimCore.store().updateTeam(teamId, "notify", notifyType.name());
        Observers.notify("teamUpdate", Collections.singletonList(queryTeamBlock(teamId)));
        return LocalFuture.success(null);
    }
}

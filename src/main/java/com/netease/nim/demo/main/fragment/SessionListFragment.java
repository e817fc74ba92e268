/*
 * Builds the recent-chat screen from NIM's recent contacts. load() queries them asynchronously,
 * refills the shared items list, sorts it and refreshes SessionAdapter, which renders each row
 * straight from items. load() runs on every resume, on every change pushed to recentObserver
 * (registered in onCreate, removed in onDestroy) and after each sticky toggle. The static
 * sessionFragment points at the most recently created instance; the sticky helpers on it read a
 * blocking query of recent contacts rather than items. A tapped row opens its team or one-to-one
 * chat through SessionHelper.
 */
package com.netease.nim.demo.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.common.utils.YUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The recent chats (消息): one row per one-to-one or group conversation, chats stuck on top first,
 * then the newest. A row opens its chat. The list follows NIM's recent-contact changes. Other
 * screens reach the live list through the static sessionFragment (stick a chat on top, ask
 * whether it is).
 */
public class SessionListFragment extends Fragment {

    /** RecentContact tag bit of a chat stuck on top. */
    public static final long RECENT_TAG_STICKY = 0x0000000000000001;

    /** The list in use (the one the main screen shows, once created). */
    public static SessionListFragment sessionFragment = new SessionListFragment();

    /**
     * Backing list shared by load() and SessionAdapter. Only load()'s callback changes it,
     * clearing and refilling it in one pass before notifying the adapter.
     */
    private final List<RecentContact> items = new ArrayList<>();
    /**
     * Created in onCreateView. It is still null if load() finishes before the view exists, which
     * is why load() checks it before notifying.
     */
    private SessionAdapter adapter;
    private TextView emptyView;
    /** Whether group settings offer "置顶聊天"; off once the group list opened a chat. */
    private boolean showTop = true;

    /**
     * Ignores the changed contacts it is handed and re-queries the whole list, so the sticky
     * ordering is rebuilt from one consistent snapshot.
     */
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            load();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the instance built when the class loaded, so outside callers reach the fragment
        // that was created last.
        sessionFragment = this;
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame stacks the list and the empty-state text at full size; setEmptyView below
        // decides which of them is visible.
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        adapter = new SessionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a repeated tap so the same chat is not opened twice.
                if (YUtils.isFastDoubleClick()) {
                    return;
                }
                // The position indexes items directly because the adapter serves rows in the same
                // order.
                RecentContact recent = items.get(position);
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                } else {
                    SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                }
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With this set, the ListView hides the text while it has rows and shows it whenever items
        // is empty.
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every return to the screen, so unread counts and order catch up even
        // before the observer fires.
        load();
    }

    @Override
    public void onDestroy() {
        // Unregisters the same observer instance with false; otherwise the service would keep
        // calling load() on a destroyed fragment.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    /** Reads the recent chats and shows them, stuck ones first, then newest first. */
    private void load() {
        // The callback handles every result code the same way: a null result just leaves the list
        // empty.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                items.clear();
                if (result != null) {
                    items.addAll(result);
                }
                // Sticky chats sort before plain ones regardless of time, and within each group a
                // larger getTime() comes first. For example, a sticky chat at time 100 precedes a
                // plain chat at 500, and a plain chat at 500 precedes one at 300.
                Collections.sort(items, new Comparator<RecentContact>() {
                    @Override
                    public int compare(RecentContact a, RecentContact b) {
                        boolean sa = isSticky(a);
                        boolean sb = isSticky(b);
                        if (sa != sb) {
                            return sa ? -1 : 1;
                        }
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Tests only the lowest tag bit, so other bits set in the tag do not affect stickiness.
     */
    private static boolean isSticky(RecentContact recent) {
        return (recent.getTag() & RECENT_TAG_STICKY) != 0;
    }

    /**
     * Searches a blocking query of all recent contacts, so it works before load() has finished. It
     * matches only P2P sessions with this contact id, so a team with the same id is skipped. It
     * returns null for an empty account or when nothing matches.
     */
    private static RecentContact findRecent(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        List<RecentContact> all = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (all != null) {
            for (RecentContact recent : all) {
                if (account.equals(recent.getContactId()) && recent.getSessionType() == SessionTypeEnum.P2P) {
                    return recent;
                }
            }
        }
        return null;
    }

    /**
     * Once showTopMessageFalse has run, this stays false for the instance; nothing here sets it
     * back to true.
     */
    public boolean showTopMessage() {
        return showTop;
    }

    public void showTopMessageFalse() {
        showTop = false;
    }

    /** Whether the one-to-one chat with this account is stuck on top. */
    public boolean isTopInSession(String account) {
        // Returns false when no one-to-one recent exists for the account.
        RecentContact recent = findRecent(account);
        return recent != null && isSticky(recent);
    }

    /** Sticks the one-to-one chat with this account on top, or unsticks it when it is. */
    public void setContactTopInRecentList(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        MsgService msgService = NIMClient.getService(MsgService.class);
        RecentContact recent = findRecent(account);
        if (recent == null) {
            // With no existing recent, creates an empty one already tagged sticky at the current
            // time, so the chat appears pinned before any message is sent.
            msgService.createEmptyRecentContact(account, SessionTypeEnum.P2P, RECENT_TAG_STICKY, System.currentTimeMillis(), true);
        } else {
            // Flips only the sticky bit and keeps the others: tag 0b101 becomes 0b100, and 0b100
            // becomes 0b101.
            recent.setTag(isSticky(recent) ? recent.getTag() & ~RECENT_TAG_STICKY : recent.getTag() | RECENT_TAG_STICKY);
            msgService.updateRecent(recent);
        }
        // Reloads at once, so the new order shows without waiting for the observer.
        load();
    }

    /** Chat name: the team's or the user's, else the account. */
    private static String displayName(RecentContact recent) {
        // Runs blocking team and user lookups on each row bind. It falls back to the contact id
        // when the lookup returns null or an empty name.
        String id = recent.getContactId();
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : id;
        }
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(id);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : id;
    }

    /**
     * Reads items directly and uses the position as the item id, so its rows always follow the
     * order load() sorted.
     */
    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row;
            // Builds the row views once and keeps their TextViews in a Row stored as the tag. A
            // recycled view skips construction and reuses those references.
            if (convertView == null) {
                row = new Row();
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                // Converts 12dp to pixels for the screen density; at density 3 this is 36 px.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                layout.setPadding(pad, pad, pad, pad);
                LinearLayout top = new LinearLayout(getActivity());
                row.name = new TextView(getActivity());
                row.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.name.setTextColor(0xff333333);
                // Zero width with weight 1 gives the name all the space left over, which pushes
                // the time to the right edge.
                top.addView(row.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.time = new TextView(getActivity());
                row.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                top.addView(row.time);
                layout.addView(top);
                row.content = new TextView(getActivity());
                row.content.setSingleLine(true);
                layout.addView(row.content);
                convertView = layout;
                convertView.setTag(row);
            } else {
                row = (Row) convertView.getTag();
            }
            RecentContact recent = items.get(position);
            int unread = recent.getUnreadCount();
            // Appends the unread count only when it is positive, e.g. "name (3)"; a count of 0
            // shows the bare name.
            row.name.setText(displayName(recent) + (unread > 0 ? " (" + unread + ")" : ""));
            row.time.setText(YUtils.getDateAgo(recent.getTime()));
            row.content.setText(recent.getContent());
            // Sets the background in both branches because a recycled view may still carry the
            // other row's colour.
            convertView.setBackgroundColor(isSticky(recent) ? 0xfff3f3f3 : 0xffffffff);
            return convertView;
        }
    }

    /**
     * View holder kept in each row view's tag by getView.
     */
    private static class Row {
        TextView name;
        TextView time;
        TextView content;
    }
}

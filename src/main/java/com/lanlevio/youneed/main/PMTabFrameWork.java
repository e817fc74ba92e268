/*
 * Main screen that hosts five fragments in one container and switches them by hiding and showing,
 * with a TabHost whose tab bodies are blank placeholders and which serves only as the tab bar and
 * change event. Index i is at once the tab id String.valueOf(i), the fragment tag "tab"+i and the
 * position in fragments. The static instance, tabWidget and receiverHandler let other code reach
 * the live screen, and onDestroy clears them only if they still belong to it. start brings an
 * existing screen forward, so onNewIntent can switch tabs through the "tabIndex" extra.
 */
package com.lanlevio.youneed.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.NoProjectDialog;
import com.lanlevio.youneed.contact.activity.AddFriendsActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.project.activity.NewProjectActivity;
import com.lanlevio.youneed.service.ForeService;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.demo.main.fragment.SessionListFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: messages, workbench, apps, contacts and me, one fragment each in one container,
 * switched by a TabHost with blank tab bodies; the workbench's quick actions open from the bar.
 */
public class PMTabFrameWork extends UI implements TabHost.OnTabChangeListener, View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy. The static methods below act only while it is
     * non-null.
     */
    public static PMTabFrameWork instance;
    /**
     * Exposed for outside code and set to null when this screen is destroyed.
     */
    public static TabWidget tabWidget;
    /** what 2: the workbench badge, arg1 unread items */
    @SuppressLint("HandlerLeak")
    public static Handler receiverHandler;
    /**
     * Order must match the fragments array built in onCreate, since tab i shows fragments[i].
     */
    private static final String[] TAB_TITLES = {"消息", "工作台", "应用", "通讯录", "我的"};

    private TabHost tabHost;
    private TextView workBadge;
    private Fragment[] fragments;
    private YzxTaskFragment taskFragment;
    private YzxAppFragment appFragment;
    /**
     * -1 means no fragment has been shown yet, so the first onTabChanged has nothing to hide.
     */
    private int current = -1;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, PMTabFrameWork.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above
        // it closed and receives onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** 退出登录 */
    public static void logout(Context context, boolean kickOut) {
        // Order: sign out of NIM, clear the stored account and token, clear the cached account and
        // holder, open login, then finish this screen so it does not stay beneath the login
        // screen.
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.setAccount(null);
        TTJDApplication.getHolder().cleanHolder(context);
        LoginActivity.start(context);
        if (instance != null) {
            instance.finish();
        }
    }

    /** 当前没有项目时，提示创建或加入项目 */
    public static void showGoProjectDialog() {
        // No dialog is shown without a live screen or while it is finishing, since the dialog
        // needs that activity's window.
        if (instance != null && !instance.isFinishing()) {
            // The listeners capture this final reference, so they start screens from the activity
            // that showed the dialog even if instance changes later.
            final PMTabFrameWork host = instance;
            NoProjectDialog dialog = new NoProjectDialog(host);
            // the same screens as the workbench's own create and join buttons
            dialog.setOnOKListener(new NoProjectDialog.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    host.startActivity(new Intent(host, NewProjectActivity.class).putExtra("flag", "new").putExtra("from", "task"));
                }
            });
            dialog.setOnCancelListener(new NoProjectDialog.AlertDialogCancelListener() {
                @Override
                public void onCancelClick() {
                    host.startActivity(new Intent(host, AddFriendsActivity.class).putExtra("project_mode", true));
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.start_main_tabs);
        // New fragments are made every time, but after a recreation the loop below swaps in the
        // ones the fragment manager restored.
        fragments = new Fragment[]{new SessionListFragment(), YzxTaskFragment.newInstance("", ""), YzxAppFragment.newInstance("", ""),
                YzxContactFragment.newInstance("", ""), YzxMeFragment.newInstance("", "")};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the manager already holds fragments under these tags. Reusing them
            // avoids adding a second copy to the container, and the new instance for that index is
            // dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.start_main_container, fragments[i], "tab" + i);
            }
            // Everything starts hidden, and only onTabChanged shows one fragment.
            transaction.hide(fragments[i]);
        }
        // commitNow attaches the fragments before the casts and the first showTab below use them.
        transaction.commitNow();
        // These casts depend on the workbench and apps fragments staying at positions 1 and 2.
        taskFragment = (YzxTaskFragment) fragments[1];
        appFragment = (YzxAppFragment) fragments[2];

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Each tab gets an empty DummyTabContent, because the real content is the fragment
            // shown in start_main_container.
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(TAB_TITLES[i])
                    .setContent(new DummyTabContent(this)));
        }
        workBadge = (TextView) findViewById(R.id.start_main_badge);
        findViewById(R.id.start_main_fast_action).setOnClickListener(this);
        // The listener must be set before showTab runs at the end of onCreate.
        tabHost.setOnTabChangedListener(this);
        // Messages are handled on the thread that created this handler, the main thread, so they
        // can touch the badge view. For what 2 with arg1 3, the badge reads "3" and is shown; with
        // arg1 0 it is hidden.
        receiverHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    workBadge.setText(String.valueOf(msg.arg1));
                    workBadge.setVisibility(msg.arg1 > 0 ? View.VISIBLE : View.GONE);
                }
            }
        };
        // Without a "tabIndex" extra the screen opens on tab 1, the workbench.
        showTab(getIntent().getIntExtra("tabIndex", 1));
        startService(new Intent(this, ForeService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent without "tabIndex" leaves the current tab as it is.
        if (intent.hasExtra("tabIndex")) {
            showTab(intent.getIntExtra("tabIndex", 1));
        }
    }

    private void showTab(int index) {
        // TabHost does not report a change when the tab is already current, so that case calls
        // onTabChanged directly. For example, on first start the current tab is 0, so showTab(0)
        // goes to the else branch and shows fragment 0, since current is still -1.
        if (tabHost.getCurrentTab() != index) {
            tabHost.setCurrentTab(index);
        } else {
            onTabChanged(String.valueOf(index));
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        int index = Integer.parseInt(tabId);
        // Re-selecting the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Only the previous fragment is hidden and the new one shown; fragments are never removed,
        // so their state survives tab switches.
        transaction.show(fragments[index]).commitNow();
        current = index;
    }

    @Override
    public void onClick(View v) {
        // Switches to the workbench first so that its quick-action popup opens over a visible
        // fragment.
        showTab(1);
        taskFragment.showFastActionPPW();
    }

    /** 切换组织后清空工作台 */
    public void cleanTaskFragmentList() {
        taskFragment.cleanWorkList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the result code is not checked: the titles and
        // workbench data are refreshed whatever the outcome.
        if (requestCode == 1) {
            taskFragment.refreshTitle();
            appFragment.refreshTitle();
            taskFragment.queryWorkCenterData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only true when the activity is really closing, not when it is recreated for a
        // configuration change. The close_app request is sent in that case, and its outcome is
        // ignored.
        if (isFinishing()) {
            // 退出应用: the server counts the time used and ends the session
            ApiRequestService.getInstance(this).close_app().enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                }
            });
        }
        // Clears the statics only if they still belong to this instance, so a newer main screen
        // keeps its own.
        if (instance == this) {
            instance = null;
            tabWidget = null;
            receiverHandler = null;
        }
    }
}

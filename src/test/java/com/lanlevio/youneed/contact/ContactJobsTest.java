/*
 * Drives the contacts flows of the app end to end under Robolectric: the organisation chart,
 * adding members, roles, join requests and friends. A test taps through real screens as the
 * signed-in user, and `Phone` objects post forms to the session's server as other users. `tap`
 * returns the `Intent` a screen started. `open` builds that screen and pushes it on the static
 * `screens` stack, and `closeFinished` pops finished screens, hands results back and resumes the
 * screen below. `settle` runs the main looper until the app's HTTP calls and queued messages are
 * done. `begin` must run before a test and `end` after it, because `session`, `main`, `screens`
 * and `forResult` are static and shared with other test classes.
 */
package com.lanlevio.youneed.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.HostProvider;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.activity.ChooseDepartmentActivity;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.HttpControl;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.user.activity.MyQrCodeActivity;
import com.obrivia.WebJsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Contacts jobs from the launcher: organisation, adding members, roles, join requests, friends. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * Replaced by `begin` before each test and stopped by `end`. Its `server` gives `Phone` the
     * URL and lets `register` read the SMS code.
     */
    static AppSession session;
    /** The main screen of the user logged in. */
    static PMTabFrameWork main;

    /**
     * Each test starts with empty screen lists and a newly started session.
     */
    @Before
    public void setUp() throws Exception {
        begin();
    }

    /**
     * Tears down the screens before stopping the session, so no screen is left calling a stopped
     * server.
     */
    @After
    public void tearDown() {
        end();
    }

    /** The host closes what is still open (their static selections go with them) and the server stops. */
    static void end() {
        // Walks from the top of the stack down, so the newest screen is destroyed before the ones
        // it was started from. Screens that are already destroyed are skipped, so none goes
        // through `destroy` twice.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // The list is cleared before the session stops, so nothing from this test reaches the next
        // one.
        screens.clear();
        session.stop();
    }

    /**
     * The static state is reset because JUnit keeps statics between test methods. `main` is set to
     * null so `started` cannot route a CLEAR_TOP intent to the previous test's main screen.
     */
    static void begin() throws Exception {
        screens.clear();
        forResult.clear();
        main = null;
        session = AppSession.start();
    }

    /** Departments and members of the project's organisation, as its administrator. */
    @Test
    public void orgChart() throws Exception {
        // The number typed in later belongs to this registered user, so one member is registered
        // and the other only invited.
        register("13800000002", "李工");
        PMTabFrameWork main = signIn("13800000001", "123456");
        // Each `open(tapId(...))` taps, takes the intent the tap started and builds that screen on
        // top of the stack.
        Activity manage = open(tapId(contactsTab(main), R.id.tv_management));
        Activity org = open(tapId(manage, R.id.rl_manage));

        // two departments; an empty name is refused
        tapId(org, R.id.btn_add_department);
        // The name field is still empty, so confirming must give the empty-content toast.
        tapIn(org, "确定");
        assertEquals("内容不能为空！", toast());
        for (String name : new String[]{"土建部", "安装部"}) {
            // The refused dialog may stay open after the empty try. The button is tapped again
            // only when no dialog is showing, so no second dialog is stacked.
            if (!dialogShowing()) tapId(org, R.id.btn_add_department);
            typeInDialog(name);
            tapIn(org, "确定");
        }
        // two members typed in at the project level: one registered, one only invited
        tapId(org, R.id.btn_add_person);
        // `tapIn` finds the menu entry in the dialog before it looks in the activity, because
        // `find` checks a showing dialog first.
        Activity input = open(tapIn(org, "手动输入联系人"));
        // Each press of `btn_add` only queues a person on the input screen. Both are sent together
        // by `btn_add_project` below.
        for (String[] p : new String[][]{{"李工", "13800000002"}, {"王工", "13900000003"}}) {
            type(input, R.id.et_name, p[0]);
            type(input, R.id.et_tel, p[1]);
            tapId(input, R.id.btn_add);
        }
        tapId(input, R.id.btn_add_project);
        assertEquals("添加成员成功", toast());
        // `closed` asserts only that the input screen called `finish`. The stack is popped by the
        // next `closeFinished` inside a later tap.
        closed(input);
        String shown = shown(org);
        assertTrue(shown, shown.contains("土建部") && shown.contains("安装部") && shown.contains("李工") && shown.contains("王工"));

        // the registered member: move to 土建部, give a post (an empty post is refused)
        Activity employee = open(tapIn(org, "李工"));
        // Picking a department finishes the chooser, and its result reaches `employee` through
        // `forResult` in `closeFinished`.
        Activity choose = open(tapId(employee, R.id.ll_department));
        tapIn(choose, "土建部");
        closed(choose);
        assertEquals("修改部门成功", toast());
        // the same picker opened without a project shows its own title
        Activity bare = open(new Intent(employee, ChooseDepartmentActivity.class));
        assertTrue(shown(bare).contains("选择部门"));
        // `finish` alone leaves the screen on `screens`; `closeFinished` removes it and resumes
        // `employee` underneath.
        bare.finish();
        closeFinished();
        Activity post = open(tapId(employee, R.id.ll_department_gangwei));
        // An empty post is refused with a toast, and the screen stays open.
        type(post, R.id.et_content, "");
        titleRight(post);
        assertEquals("请输入内容", toast());
        type(post, R.id.et_content, "施工员");
        titleRight(post);
        closed(post);
        assertEquals("修改成功", toast());

        // the invited number opens its own card
        Activity unreg = open(tapIn(org, "王工"));
        shown = shown(unreg);
        assertTrue(shown, shown.contains("王工") && shown.contains("13900000003"));

        // 土建部 holds the moved member; rename it; delete 安装部
        tapIn(org, "土建部");
        shown = shown(org);
        assertTrue(shown, shown.contains("李工") && shown.contains("施工员"));
        tapId(org, R.id.btn_rename);
        typeInDialog("土建一部");
        tapIn(org, "确定");
        // Back returns the screen to the project level so that the other department can be picked.
        // `settle` lets the list reload first.
        org.onBackPressed();
        settle();
        tapIn(org, "安装部");
        tapId(org, R.id.btn_delete);
        tapIn(org, "删除");
        assertEquals("删除成功", toast());
        shown = shown(org);
        assertTrue(shown, shown.contains("土建一部") && !shown.contains("安装部"));

        // from the contacts tab: the breadcrumb shows the opened department; deleting it shows the project level
        Activity view = open(tapIn(contactsTab(main), "示例大厦工程"));
        tapIn(view, "土建一部");
        // The breadcrumb adds the member count in brackets: one member, the moved one, so "(1)".
        assertTrue(shown(view).contains("土建一部(1)"));
        tapId(view, R.id.btn_delete);
        tapIn(view, "删除");
        shown = shown(view);
        assertTrue(shown, shown.contains("李工") && shown.contains("王工"));
        // the closed screen's list is not kept
        view.finish();
        closeFinished();
        assertEquals(null, ContactPersonAdapter.instance);
    }

    /** Members from the phone book, from friends, by QR; the trial project's seat limit. */
    @Test
    public void addMembers() throws Exception {
        Phone li = register("13800000002", "李工");
        Phone zhou = register("13800000003", "周工");
        register("13800000004", "赵工");
        // Both users send a friend request to the signed-in user's number from their own phones.
        for (Phone friend : new Phone[]{li, zhou}) {
            friend.post("nsp/user/requestFriend", "friend_tel=13800000001&content=hi");
        }
        Phone me = login("13800000001");
        // The signed-in user answers every pending request from another phone, so both senders
        // appear in the friend picker later.
        for (Object r : JSON.parseObject(new String(me.post("nsp/user/queryFriendRequest", "user_id=0"), StandardCharsets.UTF_8)).getJSONArray("result")) {
            me.post("nsp/user/doFriendRequest", "id=" + ((JSONObject) r).getString("id") + "&user_id=1&status=0");
        }
        // the phone's address book: a registered number, an invited one and a short number
        PhoneBook.rows = new String[][]{{"1", "赵工", "138-0000-0004"}, {"2", "钱工", "+86 139 0000 0005"}, {"3", "孙工", "12345"}};
        // Registers `PhoneBook` under the contacts authority. The permission grant lets the app's
        // permission check pass without showing a prompt.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity org = open(tapId(open(tapId(contactsTab(main), R.id.tv_management)), R.id.rl_manage));
        tapId(org, R.id.btn_add_person);
        Activity book = open(tapIn(org, "从手机通讯录中选择"));
        String shown = shown(book);
        assertTrue(shown, shown.contains("赵工") && shown.contains("钱工") && !shown.contains("孙工"));
        // Submitting with nothing ticked must be refused before any request is sent.
        titleRight(book);
        assertEquals("请至少选择一个联系人。", toast());
        // `find` returns the row showing the digits-only number, and `searchId` takes the checkbox
        // inside that row.
        tap(searchId(find(book, "13800000004"), R.id.isChecked));
        tap(searchId(find(book, "13900000005"), R.id.isChecked));
        titleRight(book);
        assertEquals("添加成员成功", toast());
        closed(book);

        tapId(org, R.id.btn_add_person);
        Activity friends = open(tapIn(org, "从建道好友中选择"));
        tap(searchId(find(friends, "李工"), R.id.isChecked));
        tap(searchId(find(friends, "周工"), R.id.isChecked));
        titleRight(friends);
        assertEquals("添加成功", toast());
        shown = shown(org);
        for (String name : new String[]{"赵工", "钱工", "李工", "周工"}) assertTrue(name + " in " + shown, shown.contains(name));

        // the project's own QR card, which others scan to join
        tapId(org, R.id.btn_add_person);
        // The intent is checked before it is opened, so the target screen class is asserted even
        // if the screen shows nothing testable.
        Intent qr = tapIn(org, "他人扫码加入项目");
        assertEquals(MyQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        open(qr);

        // five more seats by typed numbers into 项目部, a sixth is refused; then the project is full
        tapIn(org, "项目部");
        tapId(org, R.id.btn_add_person);
        Activity input = open(tapIn(org, "手动输入联系人"));
        // The numbers typed run from 13900000010 to 13900000015. Four members were added above,
        // and with five more the sixth press is the one refused with the limit dialog.
        for (int i = 0; i < 6; i++) {
            type(input, R.id.et_name, "工人" + i);
            type(input, R.id.et_tel, "1390000001" + i);
            tapId(input, R.id.btn_add);
        }
        assertTrue(dump(root(ShadowDialog.getLatestDialog())).contains("项目人数已到上限"));
        // The dialog is dismissed before submitting, so the five people already queued are sent.
        tapIn(input, "我知道了");
        tapId(input, R.id.btn_add_project);
        closed(input);
        assertTrue(shown(org).contains("工人4"));
        // Opening manual input once more hits the full project and shows the trial-limit dialog
        // instead of the input screen.
        tapId(org, R.id.btn_add_person);
        tapIn(org, "手动输入联系人");
        assertTrue(dump(root(ShadowDialog.getLatestDialog())).contains("该项目为试用项目,最多可添加10人,付费订阅后可添加至200人"));
    }

    /** Administrators and sign-in exemptions picked from the members, kept and shown again. */
    @Test
    public void roles() throws Exception {
        register("13800000002", "李工");
        register("13800000003", "周工");
        Phone me = login("13800000001");
        long pid = projectId(me);
        // Both registered users are added to the project directly by the server call. `tels_names`
        // is a JSON array, URL-encoded for the form body.
        me.post("nsp/project/add_person_by_tels_v2", "id=" + pid + "&project_id=0&tels_names="
                + URLEncoder.encode("[{\"tel\":\"13800000002\"},{\"tel\":\"13800000003\"}]", "UTF-8"));

        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity manage = open(tapId(contactsTab(main), R.id.tv_management));
        Activity managers = open(tapId(manage, R.id.rl_set_manager));
        Activity choose = open(tapId(managers, R.id.tv_add_member));
        tapIn(choose, "李工");
        tapIn(choose, "周工");
        titleRight(choose);
        closed(choose);
        String shown = shown(managers);
        // The header counts chosen administrators against a maximum, so 2 of 9 after picking two.
        assertTrue(shown, shown.contains("李工") && shown.contains("周工") && shown.contains("管理员(2/9)"));
        // The remove button is looked up inside the row showing the name, and the confirm dialog's
        // delete button is tapped next.
        tap(searchId(find(managers, "周工"), R.id.tv_remove));
        tapIn(managers, "删除");
        shown = shown(managers);
        assertTrue(shown, shown.contains("李工") && !shown.contains("周工"));
        // a pick made for the web page goes back to it
        Handler page = WebJsActivity.addPersonHandler;
        List<Object> picked = new ArrayList<>();
        WebJsActivity.addPersonHandler = new Handler(Looper.getMainLooper()) { @Override public void handleMessage(Message m) { picked.add(m.obj); } };
        // The finished chooser's own intent is copied and reopened with `type=select`, so the pick
        // goes to the handler instead of back to the managers screen.
        choose = open(new Intent(choose.getIntent()).putExtra("type", "select"));
        tapIn(choose, "周工");
        titleRight(choose);
        WebJsActivity.addPersonHandler = page;
        assertTrue(String.valueOf(picked), picked.size() == 1 && picked.get(0).toString().contains("周工"));

        // Index 2 is the apps tab, which holds the attendance entry.
        Activity sign = open(tapIn(tab(main, 2), "考勤打卡"));
        Activity settings = open(titleRight(sign));
        Activity exempt = open(tapId(settings, R.id.ll_visa_exemption));
        choose = open(tapId(exempt, R.id.btn_set_manager));
        tapIn(choose, "周工");
        titleRight(choose);
        closed(choose);
        shown = shown(exempt);
        assertTrue(shown, shown.contains("周工") && !shown.contains("李工"));
        // the exemption reaches the member's own sign-in prompt
        Phone zhou = login("13800000003");
        assertTrue(JSON.parseObject(new String(zhou.post("nsp/project/daka_prompt", "project_id=" + pid), StandardCharsets.UTF_8))
                .getJSONObject("result").getBooleanValue("is_free_sign"));
    }

    /** A new user finds the project by its ID and asks to join; the administrator accepts. */
    @Test
    public void joinRequests() throws Exception {
        register("13800000002", "李工");
        // The project ID is read from the administrator's own session before the new user searches
        // for it.
        long pid = projectId(login("13800000001"));
        PMTabFrameWork main = signIn("13800000002", "123456");
        Activity add = open(tapId(contactsTab(main), R.id.bt_addpro));
        Activity search = open(tapId(add, R.id.include_input));
        // An ID that matches no project must show the not-found text.
        type(search, R.id.et_search, "999");
        tapId(search, R.id.rl_search);
        assertTrue(shown(search).contains("该项目不存在"));
        // the project's name typed instead of its ID finds nothing either
        type(search, R.id.et_search, "示例大厦工程");
        tapId(search, R.id.rl_search);
        assertTrue(shown(search).contains("该项目不存在"));
        type(search, R.id.et_search, String.valueOf(pid));
        Activity info = open(tapId(search, R.id.rl_search));
        assertTrue(shown(info).contains("示例大厦工程"));
        Activity apply = open(tapIn(info, "申请加入项目"));
        // A single space counts as empty and is refused.
        type(apply, R.id.et_content, " ");
        titleRight(apply);
        assertEquals("请输入内容", toast());
        type(apply, R.id.et_content, "我是李工，负责土建");
        titleRight(apply);
        closed(apply);
        // After the apply screen closes, the project card shows that the request is pending.
        assertTrue(shown(info).contains("已申请，等待管理员审核"));
        logout(main);

        main = signIn("13800000001", "123456");
        Activity manage = open(tapId(contactsTab(main), R.id.tv_management));
        Activity requests = open(tapId(manage, R.id.rl_manager_requests));
        String shown = shown(requests);
        assertTrue(shown, shown.contains("李工") && shown.contains("我是李工，负责土建"));
        // The accept button is looked up inside the requester's row.
        tap(searchId(find(requests, "李工"), R.id.btn_newfriends_add));
        assertEquals("添加成功", toast());
        // redrawn, the accepted row keeps no add button
        ((android.widget.BaseAdapter) ((AdapterView<?>) requests.findViewById(R.id.lv_newapply)).getAdapter()).notifyDataSetChanged();
        shown(requests);
        // `searchId` returns null when the button is absent or not visible, so either state
        // passes.
        assertEquals(null, searchId(find(requests, "李工"), R.id.btn_newfriends_add));
        logout(main);

        main = signIn("13800000002", "123456");
        // `contactsTab` already settles, so dumping directly shows the newly joined project.
        shown = dump(contactsTab(main));
        assertTrue(shown, shown.contains("示例大厦工程"));
    }

    /** A friend found by ID and one from the phone book asked with a message; one accepts. */
    @Test
    public void friends() throws Exception {
        Phone li = register("13800000002", "李工");
        register("13800000003", "周工");
        // The user's `uid` from the server is what the friend search takes as an ID.
        String liId = JSON.parseObject(new String(li.post("nsp/user/userInfo", ""), StandardCharsets.UTF_8)).getJSONObject("result").getString("uid");
        PhoneBook.rows = new String[][]{{"1", "老周", "13800000003"}, {"2", "钱工", "13900000005"}};
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity friends = open(tapId(contactsTab(main), R.id.tv_my_friends));
        // The icon adapter is driven directly: it binds position 1 of two people and clicks the
        // item layout, and the listener must get position 1.
        RecyclerView iconRow = new RecyclerView(friends); // a row of picked people's icons, tapped
        iconRow.setLayoutManager(new LinearLayoutManager(friends));
        ContactPersonIconRecyclerViewAdapter icons = new ContactPersonIconRecyclerViewAdapter(friends, new ArrayList<>(List.of(new Person(), new Person())));
        int[] tapped = {-1};
        icons.setOnItemClickListener((v, group, position) -> tapped[0] = position);
        ContactPersonIconRecyclerViewAdapter.ViewHolder icon = icons.onCreateViewHolder(iconRow, 0);
        icons.onBindViewHolder(icon, 1);
        icon.itemLl.performClick();
        assertEquals(1, tapped[0]);
        Activity add = open(titleRight(friends));
        Activity search = open(tapId(add, R.id.include_input));
        type(search, R.id.et_search, "999");
        tapId(search, R.id.rl_search);
        // An unknown ID shows the not-found view instead of opening a card.
        assertTrue(search.findViewById(R.id.rl_nohavepersion).getVisibility() == View.VISIBLE);
        type(search, R.id.et_search, liId);
        Activity card = open(tapId(search, R.id.rl_search));
        assertTrue(shown(card).contains("李工"));
        Activity ask = open(tapIn(card, "添加好友"));
        type(ask, R.id.et_content, "");
        titleRight(ask);
        assertEquals("请输入内容", toast());
        type(ask, R.id.et_content, "我是张工，一起做示例大厦");
        titleRight(ask);
        assertEquals("添加成功，等待好友审核", toast());
        closed(ask);
        // Closing the search screen leaves `add` on top, so its phone-book entry can be tapped
        // next.
        search.finish();
        closeFinished();
        Activity book = open(tapId(add, R.id.include_phone));
        String shown = shown(book);
        assertTrue(shown, shown.contains("老周") && shown.contains("钱工"));
        // The row's add-friend button starts the request screen for that contact.
        ask = open(tap(searchId(find(book, "13800000003"), R.id.tv_add_friends)));
        titleRight(ask);
        closed(ask);
        // With `rows` null, `PhoneBook.query` throws `SecurityException`, and the screen opened
        // next must offer a cancel button and close when it is tapped.
        PhoneBook.rows = null; // the permission is taken back: the phone book refuses
        Activity refused = open(tapId(add, R.id.include_phone));
        tapIn(refused, "取消");
        closed(refused);
        logout(main);

        main = signIn("13800000002", "123456");
        friends = open(tapId(contactsTab(main), R.id.tv_my_friends));
        Activity requests = open(tapId(friends, R.id.rl_newfriend));
        shown = shown(requests);
        assertTrue(shown, shown.contains("张工") && shown.contains("我是张工，一起做示例大厦"));
        tap(searchId(find(requests, "张工"), R.id.btn_newfriends_add));
        // After accepting, the rows are dumped again; the accepted row shows the added text and no
        // accept button remains.
        shown = shown(requests); // the rows drawn again
        assertTrue(shown, shown.contains("已添加") && !shown.contains("接受"));
        requests.finish();
        closeFinished();
        Activity detail = open(tapIn(friends, "张工"));
        shown = shown(detail);
        assertTrue(shown, shown.contains("张工") && shown.contains("13800000001"));
        logout(main);

        main = signIn("13800000001", "123456");
        shown = shown(open(tapId(contactsTab(main), R.id.tv_my_friends)));
        assertTrue(shown, shown.contains("李工") && !shown.contains("周工"));
        // the numbers can't be checked (no network): the phone book's rows show all the same
        PhoneBook.rows = new String[][]{{"2", "钱工", "13900000005"}};
        // `titleRight` on the top screen, the friends list, opens the add screen again.
        add = open(titleRight(screens.get(screens.size() - 1).get()));
        // With the session stopped, the number check gets no answer. The phone-book list must
        // still show its one row.
        session.stop();
        book = open(tapId(add, R.id.include_phone));
        assertEquals(1, ((android.widget.ListView) book.findViewById(R.id.lv_contact)).getChildCount());
    }

    /** Launcher, login, the main screen. */
    static PMTabFrameWork signIn(String tel, String password) throws Exception {
        // Stored in the static `main` so that `started` can deliver CLEAR_TOP intents to this
        // screen.
        main = session.login(tel, password);
        return main;
    }

    /** Me tab, settings, log out. */
    static void logout(PMTabFrameWork main) throws Exception {
        // Index 4 is the me tab. Finishing settings and calling `closeFinished` keeps `screens` in
        // step once logout has run.
        Activity settings = open(tapId(tab(main, 4), R.id.setting_ll));
        tapId(settings, R.id.logout_tv);
        tapIn(settings, "退出");
        settings.finish();
        closeFinished();
    }

    static long projectId(Phone phone) throws Exception {
        // Takes the `s_id` of the first project in the user's list. The tests here create no other
        // project before reading it.
        return JSON.parseObject(new String(phone.post("nsp/project/query_my_project", ""), StandardCharsets.UTF_8))
                .getJSONArray("result").getJSONObject(0).getLongValue("s_id");
    }

    /** The host's contacts provider: phone rows (contact id, name, number). */
    public static class PhoneBook extends HostProvider {
        /**
         * An empty array gives an empty phone book, and null makes every query fail as if the
         * permission were refused.
         */
        static String[][] rows = new String[0][];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (rows == null) throw new SecurityException("Permission Denial: READ_CONTACTS");
            // The cursor's column order is id, number, name, photo. The test rows are (id, name,
            // number), so the row below swaps index 1 and 2.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID});
            // The photo id is 0 in every row.
            for (String[] r : rows) c.addRow(new Object[]{r[0], r[2], r[1], 0});
            return c;
        }
    }

    // ---- helpers shared with ChatJobsTest

    static View contactsTab(PMTabFrameWork main) throws Exception {
        // Index 3 is the contacts tab.
        return tab(main, 3);
    }

    /** Shows a tab of the main screen: 0 messages, 1 workbench, 2 apps, 3 contacts, 4 me. */
    static View tab(PMTabFrameWork main, int index) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Switching tabs can start loads, so the screen is settled before its views are returned.
        settle();
        return main.getWindow().getDecorView();
    }

    static void beforeTap() throws Exception {
        // Runs two seconds of looper time so that the app's time-based guard treats the next tap
        // as a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppSession.pastDoubleTapGuard();
    }

    /** Lets the double-tap guard pass, taps, and returns what the tap started (or null). */
    static Intent tap(View view) throws Exception {
        // The host activity is taken before the tap, because the tap can finish it or detach the
        // view.
        beforeTap();
        Activity host = activityOf(view);
        // A list row is clicked through the `AdapterView` so that its item-click listener runs;
        // `performClick` on the row alone would not reach it.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // `CompoundButton` toggles on `performClick` even when no click listener is set, and
            // then `performClick` returns false, so that case is accepted.
            assertTrue("not clickable: " + text(view), view.performClick() || view instanceof android.widget.CompoundButton);
        }
        settle();
        return started(host);
    }

    /**
     * What the screen started, as the host handles it: the main screen with CLEAR_TOP closes the
     * screens above it and gets the intent; the last other screen started is returned.
     */
    static Intent started(Activity host) throws Exception {
        // Several intents can be queued by one tap. All are drained so none is left for the next
        // tap.
        Intent last = null;
        // The for-result queue is drained in step with the plain queue whenever its head matches,
        // and the starter is recorded so that `closeFinished` can return the result to it.
        for (Intent i; host != null && (i = shadowOf(host).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult r = shadowOf(host).peekNextStartedActivityForResult();
            if (r != null && r.intent.filterEquals(i)) {
                shadowOf(host).getNextStartedActivityForResult();
                forResult.put(i, host);
            }
            // A start without a component is not a screen of the app and is skipped. Its
            // for-result entry has already been recorded above.
            if (i.getComponent() == null) continue; // the host's own screens (a permission request)
            // Only when a main screen is signed in: every opened screen is finished and closed,
            // then `onNewIntent` is called by reflection, because it is protected on `Activity`.
            if (main != null && PMTabFrameWork.class.getName().equals(i.getComponent().getClassName())
                    && (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> c : screens) c.get().finish();
                closeFinished();
                ReflectionHelpers.callInstanceMethod(Activity.class, main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, i));
                settle();
                // The main-screen intent is returned only if no other screen was started before
                // it.
                if (last == null) last = i;
            } else {
                last = i;
            }
        }
        // Screens finished by the tap, such as a dialog-like activity that closes itself, are
        // popped here.
        closeFinished();
        return last;
    }

    /** Taps the visible view (or list row) showing the text in the activity or its dialog. */
    static Intent tapIn(Object where, String text) throws Exception {
        return tap(find(where, text));
    }

    /** The title bar's right action (its text or its image, whichever took the listener). */
    static Intent titleRight(Activity a) throws Exception {
        View image = a.findViewById(R.id.iv_title_right);
        // Uses the image when it has a listener; otherwise the text view, whatever its state.
        return tap(image != null && image.hasOnClickListeners() ? image : a.findViewById(R.id.tv_title_right));
    }

    /** Taps the first visible view with the id. */
    static Intent tapId(Object where, int id) throws Exception {
        // `searchId` searches depth-first and skips hidden subtrees, so the first visible match in
        // child order wins.
        View v = searchId(root(where), id);
        assertNotNull("no view " + id + " in " + dump(root(where)), v);
        return tap(v);
    }

    static View searchId(View view, int id) {
        // A hidden parent hides its children, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = searchId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Object where, String text) throws Exception {
        // Order of search: the showing dialog, then the screen, then lists scrolled to the row and
        // searched again.
        View root = root(where);
        View v = dialogShowing() ? search(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) : null;
        if (v == null) v = search(root, text);
        if (v == null && scrollTo(root, text)) v = search(root, text);
        assertNotNull("no \"" + text + "\" in " + dump(root), v);
        return v;
    }

    static View root(Object where) {
        // Activities and dialogs are searched from their window's decor view; any other object is
        // taken as a view.
        if (where instanceof Activity) return ((Activity) where).getWindow().getDecorView();
        if (where instanceof Dialog) return ((Dialog) where).getWindow().getDecorView();
        return (View) where;
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The text must equal the view's text exactly after trimming, so a longer label containing
        // it does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            // Climbs to the nearest clickable ancestor but stops at a list row, so `tap` can click
            // the row through its list. If nothing clickable is found, the text view itself is
            // returned.
            return v.isClickable() || v.getParent() instanceof AdapterView ? v : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls a list whose row with the text is not laid out to that row. */
    private static boolean scrollTo(View view, String text) {
        // Hidden views and their children are not searched.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each adapter row is built fresh with `getView(i, null, list)`, so rows not yet
                // laid out can be checked.
                if (search(list.getAdapter().getView(i, null, list), text) != null) {
                    // Selecting the row, then idling one second, lets the list lay out that row so
                    // the search in `find` can reach it as a child.
                    list.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (scrollTo(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Runs the main looper until the app's requests are answered and handled: at least 0.2 s,
     * then until no request is under way and the looper has had nothing to do three times running.
     */
    static void settle() throws Exception {
        // The app's Retrofit instance is read by reflection to reach the OkHttp dispatcher, whose
        // counts show calls still running or queued.
        Retrofit retrofit = ReflectionHelpers.getField(HttpControl.getInstance(RuntimeEnvironment.getApplication()), "retrofit");
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        long start = System.currentTimeMillis();
        // The loop stops after three quiet rounds in a row, or after 3000 ms even if calls are
        // still under way; the timeout fails nothing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() - start < 3000; ) {
            // Real sleep gives the OkHttp threads time to finish and post their callbacks to the
            // main looper.
            Thread.sleep(20);
            // Idleness is read before `idle()` runs, so a round that had work to run does not
            // count as quiet.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy round, or any round before 200 ms, resets the count. With nothing pending
            // the first quiet round comes at about 220 ms and the third about 40 ms later.
            quiet = idle && System.currentTimeMillis() - start > 200 ? quiet + 1 : 0;
        }
    }

    /** The texts the screen shows, every row of its lists included, after settling. */
    static String shown(Activity a) throws Exception {
        // Settles first so that answers still in flight are drawn before the dump.
        settle();
        return dump(a.getWindow().getDecorView());
    }

    static String dump(View root) {
        StringBuilder out = new StringBuilder();
        // The texts are joined with "|" after each, so a test can check that a text is present
        // with `contains`.
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Every `TextView` subclass counts, buttons and edit texts included.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        // List rows are built from the adapter, not taken from the list's children, so rows
        // scrolled out of view are included too.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static boolean dialogShowing() {
        // The latest dialog may be dismissed, so it counts only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static void typeInDialog(String text) throws Exception {
        // Writes into the first `EditText` of the latest dialog, shown or not.
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) firstEditText(v)).setText(text);
    }

    static View firstEditText(View v) {
        // Depth-first with no visibility check, so a hidden field can be returned.
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void closed(Activity screen) {
        // The toast is added to the failure message, because a refusing screen usually says why in
        // a toast.
        assertTrue(screen.getLocalClassName() + " still open; toast: " + toast(), screen.isFinishing());
    }

    static void type(Object where, int id, String text) throws Exception {
        ((EditText) root(where).findViewById(id)).setText(text);
    }

    static String text(View v) {
        // Views without text are described by `toString`, used only in failure messages.
        return v instanceof TextView ? ((TextView) v).getText().toString() : v.toString();
    }

    static String toast() {
        // Only the most recent toast is read, so each check must come right after the action that
        // shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    static Activity activityOf(View v) {
        // A view's context can be a wrapper around the activity, so it is unwrapped until an
        // `Activity` is reached; if there is none, `started` returns null.
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The screens opened, as the host keeps them: the top one resumed, those below paused. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Screens started for a result, and who started them. */
    static final Map<Intent, Activity> forResult = new IdentityHashMap<>();

    static <T extends Activity> T open(Intent intent) throws Exception {
        // A null intent means the last tap started nothing. The latest toast is put in the message
        // to show why.
        assertNotNull("no screen was started; toast: " + toast(), intent);
        // The current top screen is paused before the new one is built, so only the top one is
        // resumed.
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // `setup` takes the new activity through create, start and resume with the given intent.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        settle();
        return c.get();
    }

    /** The host closes finished screens: the result goes back, the screen below resumes. */
    static void closeFinished() throws Exception {
        // Walks from the top down, so finishing several screens at once pops them from the newest.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            // Removed from the list first, so the index check below can tell whether it was the
            // top screen.
            screens.remove(i);
            c.pause();
            // The entry is removed even when the starter has finished, so the map keeps no closed
            // screen.
            Activity parent = forResult.remove(a.getIntent());
            if (parent != null && !parent.isFinishing()) {
                shadowOf(parent).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            // The screen below resumes only when the removed one was on top and the one below is
            // staying. For example, with [A, B, C] and C finishing, C has index 2 and the size
            // becomes 2, so B resumes; if only B finishes, 1 ≠ 2 and nothing resumes.
            if (i == screens.size() && i > 0 && !screens.get(i - 1).get().isFinishing()) screens.get(i - 1).resume();
            // Stop and destroy come after the result and resume, in the order the host would use,
            // followed by `settle` for the work they start.
            c.stop().destroy();
            settle();
        }
    }

    /** Another person registers on their own phone (the server stand-in's account paths). */
    static Phone register(String tel, String name) throws Exception {
        Phone phone = new Phone(session.server.url());
        // Asks the server to send a registration code, then reads that code from the server's
        // store instead of an SMS.
        phone.post("nsp/sys/sendRegSmsCode", "tel=" + tel);
        String code = session.server.store.smsCode(tel);
        // Every user registered here has the same password, and the tests sign in with it.
        phone.post("nsp/user/register", "tel=" + tel + "&code=" + code + "&password=123456&name=" + URLEncoder.encode(name, "UTF-8"));
        // The profile is updated once after registering, using the session cookie from the
        // register call.
        phone.post("nsp/user/updateUserinfo", "sex=true");
        return phone;
    }

    /** The user's other phone, logged in on the server. */
    static Phone login(String tel) throws Exception {
        Phone phone = new Phone(session.server.url());
        // Uses the password every registered user gets, so only registered numbers can be logged
        // in this way.
        phone.post("nsp/user/login", "tel=" + tel + "&password=123456");
        return phone;
    }

    /** Someone else's phone talking to the server: form posts with its session cookie. */
    static class Phone {
        final String base;
        /**
         * Null until the server sets a cookie. After that it is sent with every post.
         */
        String cookie;

        Phone(String base) {
            this.base = base;
        }

        byte[] post(String path, String form) throws Exception {
            // Each call opens a new connection. Turning on output makes it a POST with the form as
            // the body.
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
            c.setDoOutput(true);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Reading a header sends the request. Only the name=value part before the first ";" is
            // kept, replacing any earlier cookie.
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) cookie = set.split(";")[0];
            // `getInputStream` throws for an HTTP error status, so a failed server call fails the
            // test here.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                return b.toByteArray();
            }
        }
    }
}

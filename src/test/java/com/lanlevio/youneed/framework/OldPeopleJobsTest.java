/*
 * Robolectric tests that drive the app's older tab screens end to end against a server the session
 * provides. The tests prepare state over HTTP with session.postAs, some as other users, then log
 * in as 13800000001 to get the main tab screen. From there they tap views, open whichever activity
 * the current screen started, and assert on the joined view texts, the latest toast, dialogs and
 * popups, local database rows and server replies. The helpers fragment, position and department
 * find visible fragments and list rows by name. Phonebook serves two fixed contacts through the
 * contacts authority.
 */
package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.HostProvider;
import com.lanlevio.youneed.OldSession;
import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddPersonActivity;
import com.lanlevio.youneed.activity.CompanyBranchActivity;
import com.lanlevio.youneed.activity.CompanyCountMessage;
import com.lanlevio.youneed.activity.CompanyNewsWebActivity;
import com.lanlevio.youneed.activity.CompanyShowActivity;
import com.lanlevio.youneed.activity.ContactEnterpriceDepartmentActivity;
import com.lanlevio.youneed.activity.CompanyManagementActivity;
import com.lanlevio.youneed.activity.ContactEnterpriceDepartmentActivity;
import com.lanlevio.youneed.activity.HXGroupdetailActivity;
import com.lanlevio.youneed.activity.HxGroupActivity;
import com.lanlevio.youneed.activity.SelectProjectActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.model.CompanyBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.main.GuidingActivity;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.contact.SortModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older generation's team, friends and chat, company and profile jobs, each from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldPeopleJobsTest {
    /**
     * Per-test session; JUnit builds a new test instance for every test, so this never carries
     * accounts or logins from one test to the next.
     */
    private OldSession session;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from whatever state OldSession.start sets up.
        session = OldSession.start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test body throws, so the session is stopped after
        // failing tests as well.
        session.stop();
    }

    /**
     * Returns the first fragment in the activity's support manager that is both of the given type
     * and visible. The cast means the activity must be a FragmentActivity. Null entries are
     * skipped because isInstance(null) is false. When nothing matches it throws an AssertionError
     * naming the type, so the test fails with that message instead of a NullPointerException
     * further on.
     */
    private static Fragment fragment(Activity activity, Class<?> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The position of the list's item whose text (toString of its name) is the name. */
    private static int position(ListView list, String name) {
        // Linear scan over the adapter; with duplicate names the lowest position wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Group rows are matched on getName, all other rows on String.valueOf. For example, a
            // Group named 项目部 matches "项目部" even if its toString differs.
            if (item instanceof Group ? name.equals(((Group) item).getName()) : name.equals(String.valueOf(item))) return i;
        }
        // Throwing instead of returning -1 keeps an invalid position from ever reaching
        // performItemClick.
        throw new AssertionError("no " + name);
    }

    /** ManagementTeamActivity's 部门和成员, then the department: the members' fragment. */
    private static View department(Activity manage, String name) throws Exception {
        // Opens the department list from the management screen. AppSession.next yields the intent
        // that screen just started, and open turns it into the activity.
        OldSession.tap(manage, R.id.include_department_and_member);
        Activity departments = AppSession.open(AppSession.next(manage));
        ListView list = (ListView) departments.findViewById(R.id.lv_department);
        // The click passes a null view and id 0, so the list's listener can only act on the
        // position.
        list.performItemClick(null, position(list, name), 0);
        // Lets queued work finish so the member fragment has been added and is visible before
        // fragment looks for it.
        AppSession.settle();
        // The caller gets only the fragment's root view and recovers the hosting activity through
        // getContext.
        return fragment(departments, ContactsDepartmentPersonFragment.class).getView();
    }

    @Test
    public void team() throws Exception {
        // The supervisor account must exist on the server before it is added by phone number.
        // Later it is expected in the "added" list, not the "invited" one.
        session.newAccount("13800000002", "李监理", "abc123");
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 2);
        OldSession.tab(main, 3);
        // The management entry is reached from tab 3 of the main screen.
        OldSession.tap(main, R.id.tv_management);
        Activity manage = AppSession.open(AppSession.next(main));

        View people = department(manage, "项目部");
        Activity departments = (Activity) people.getContext();
        // The add button sits inside the include_add_employees block, so it is looked up through
        // that block, not through the activity.
        OldSession.tap(people.findViewById(R.id.include_add_employees).findViewById(R.id.btn_bottom_bar));
        Activity add = AppSession.open(AppSession.next(departments));
        // The provider is registered and READ_CONTACTS is granted before include_phone is tapped,
        // because that screen reads the phone book when it opens.
        Robolectric.setupContentProvider(Phonebook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        OldSession.tap(add, R.id.include_phone);
        String book = AppSession.texts(AppSession.open(AppSession.next(add)));
        // Phonebook stores this number as 138-0000-0003, so the expected 13800000003 shows the
        // dashes are stripped before display.
        assertTrue(book, book.contains("|王施工|13800000003|"));
        OldSession.tap(add, R.id.include_input);
        Activity input = AppSession.open(AppSession.next(add));
        OldSession.tap(input, R.id.btn_ok);
        // Pressing OK with no numbers entered is refused with this toast.
        assertEquals("请添加联系人", ShadowToast.getTextOfLatestToast());
        // Three cases in one batch: an existing account, an unknown eleven-digit number, and a
        // five-digit number.
        for (String tel : new String[]{"13800000002", "13900000009", "12345"}) {
            OldSession.type(input, R.id.et_addinput, tel);
            OldSession.tap(input, R.id.btn_addcontact);
        }
        OldSession.tap(input, R.id.btn_ok);
        Activity result = AppSession.open(AppSession.next(input));
        // The result screen sorts numbers into three lists. The registered 13800000002 lands in
        // lv_addcontact_add, 13900000009 in lv_addcontact_success, and 12345 in
        // lv_addcontact_fail.
        assertEquals("13800000002", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_add)).getAdapter().getItem(0)).getTel());
        assertEquals("13900000009", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_success)).getAdapter().getItem(0)).getTel());
        assertEquals("12345", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_fail)).getAdapter().getItem(0)).getTel());
        OldSession.tap(result, R.id.btn_ok);

        // The department is reopened so the member list is fetched again and now includes the
        // person just added.
        people = department(manage, "项目部");
        departments = (Activity) people.getContext();
        assertTrue(AppSession.texts(departments).contains("|李监理|张工|"));
        OldSession.tap(people.findViewById(R.id.include_department_setting).findViewById(R.id.btn_bottom_bar));
        Activity setting = AppSession.open(AppSession.next(departments));
        // Renames 项目部 to 项目经理部. The new name is expected later as the permission page title and as
        // a group in two pickers.
        OldSession.type(setting, R.id.et_content, "项目经理部");
        OldSession.tap(setting, R.id.btn_finish);
        OldSession.tap(setting, R.id.include_permissions_setting);
        Activity power = AppSession.open(AppSession.next(setting));
        // The permission page title shows the renamed department, followed by app names starting
        // with 工程日志 and 工作任务.
        assertTrue(AppSession.texts(power).startsWith("项目经理部|工程日志|工作任务|"));
        ListView apps = (ListView) power.findViewById(R.id.old_set_power_list);
        // Toggles rows 0 and 2 before saving. The test only checks the save toast, not which
        // rights changed.
        apps.performItemClick(null, 0, 0);
        apps.performItemClick(null, 2, 0);
        OldSession.tap(power, R.id.old_set_power_save);
        assertEquals("权限已保存", ShadowToast.getTextOfLatestToast());

        // Uses the member fragment fetched before the rename; row 0 is 李监理, as the next screen's
        // title shows.
        ListView members = (ListView) people.findViewById(R.id.lv_department_person);
        members.performItemClick(null, 0, 0);
        Activity person = AppSession.open(AppSession.next(departments));
        assertTrue(AppSession.texts(person).startsWith("李监理|"));
        OldSession.tap(person, R.id.lil_personinfo_set_power);
        Activity personPower = AppSession.open(AppSession.next(person));
        ((ListView) personPower.findViewById(R.id.old_set_power_list)).performItemClick(null, 1, 0);
        OldSession.tap(personPower, R.id.old_set_power_save);
        assertEquals("权限已保存", ShadowToast.getTextOfLatestToast());

        session.newAccount("13800000003", "王施工", "wang123");
        // The project id comes from the holder, so this runs after login has set the current
        // project.
        String pid = String.valueOf(NeedApplication.getHolder().getProject().getId());
        session.postAs("13800000003", "wang123", "ns/user/apply_project", "project_id", pid, "text", "我是施工员");
        // The email and QQ set here are what the applicant's detail page is expected to show.
        session.postAs("13800000003", "wang123", "ns/user/update_userinfo", "email", "wang@example.com", "qq", "12345678");
        OldSession.tap(manage, R.id.include_apply_message);
        Activity applies = AppSession.open(AppSession.next(manage));
        assertTrue(AppSession.texts(applies).contains("|王施工|我是施工员|"));
        ((ListView) applies.findViewById(R.id.proapply_lv)).performItemClick(null, 0, 0);
        Activity applicant = AppSession.open(AppSession.next(applies));
        assertTrue(AppSession.texts(applicant).contains("|wang@example.com|12345678|"));
        OldSession.tap(applicant, R.id.btn_apply_agree);
        // Agreeing does not accept at once; it shows a dialog listing groups to place the
        // applicant in.
        Dialog groups = ShadowDialog.getLatestDialog();
        OldSession.tap(groups.findViewById(R.id.dialog_button_argee));
        // Confirming with no group picked is refused with this toast.
        assertEquals("请选择一个分组。", ShadowToast.getTextOfLatestToast());
        ListView groupList = (ListView) groups.findViewById(R.id.grouplist);
        // Selects the group by name, since its position depends on the server's group order.
        groupList.performItemClick(null, position(groupList, "项目经理部"), 0);
        OldSession.tap(groups.findViewById(R.id.dialog_button_argee));
        assertTrue(AppSession.texts(applies).contains("|王施工|已同意|"));
        // The server agrees: the applicant's own project list now holds 示例大厦工程.
        assertTrue(session.postAs("13800000003", "wang123", "ns/user/my_project2").contains("示例大厦工程"));

        OldSession.tap(manage, R.id.include_setting);
        Activity managers = AppSession.open(AppSession.next(manage));
        assertTrue(AppSession.texts(managers).contains("|张工|"));
        OldSession.tap(managers, R.id.btnNew);
        // Only the started intent is checked; SelectProjectActivity is never opened.
        assertEquals(SelectProjectActivity.class.getName(), AppSession.next(managers).getComponent().getClassName());
        // Clears is_manager on every local Person row. After resume, 张工 is gone from the list,
        // which shows the manager list is read from the local table on resume.
        for (Person p : NeedApplication.db.<Person>findAll(Selector.from(Person.class).where("is_manager", "=", true))) {
            p.setIs_manager(false);
            NeedApplication.db.saveOrUpdate(p);
        }
        OldSession.resume(managers);
        assertFalse(AppSession.texts(managers).contains("|张工|"));

        // AddPersonActivity is opened directly, here starting from a group pick instead of a
        // department.
        Activity invite = AppSession.open(new Intent(main, AddPersonActivity.class));
        ListView inviteGroups = (ListView) invite.findViewById(R.id.lv_addcontact_group);
        inviteGroups.performItemClick(null, position(inviteGroups, "项目经理部"), 0);
        OldSession.tap(invite, R.id.btn_ok);
        Activity how = AppSession.open(AppSession.next(invite));
        OldSession.tap(how, R.id.ll_addcontact_frominput);
        Activity typed = AppSession.open(AppSession.next(how));
        OldSession.type(typed, R.id.et_addinput, "13800000002");
        OldSession.tap(typed, R.id.btn_addcontact);
        OldSession.tap(typed, R.id.btn_ok);
        Activity again = AppSession.open(AppSession.next(typed));
        // Entering an existing account's number here puts it in lv_addcontact_user.
        assertEquals("13800000002", ((SortModel) ((ListView) again.findViewById(R.id.lv_addcontact_user)).getAdapter().getItem(0)).getTel());
    }

    /** The phone's contacts as the contacts provider gives them (the host's part). */
    public static class Phonebook extends HostProvider {
        /**
         * Rows are contact id, display name and phone number. The first number carries dashes so
         * the app's number cleanup is exercised.
         */
        static final String[][] PEOPLE = {{"1", "王施工", "138-0000-0003"}, {"2", "赵材料", "13900000009"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI whose path contains "phones" is treated as a phone-number query; any other URI
            // as a contact-list query.
            boolean phones = uri.getPath().contains("phones");
            // Column names follow the contacts provider: _id and display_name for contacts,
            // contact_id and data1 for phones.
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"contact_id", "data1"} : new String[]{"_id", "display_name"});
            for (String[] p : PEOPLE) {
                // The contact query returns every person and ignores the selection. A phone query
                // returns a row only when the selection string is exactly "contact_id=" plus the
                // id, such as "contact_id=1". A selection using "?" with args therefore yields an
                // empty cursor. Projection, args and sort are never read.
                if (!phones) cursor.addRow(new Object[]{p[0], p[1]});
                else if (("contact_id=" + p[0]).equals(selection)) cursor.addRow(new Object[]{p[0], p[2]});
            }
            return cursor;
        }
    }

    @Test
    public void friendsAndChat() throws Exception {
        // Registered before login, since the add-friends screen reads the phone book in this test
        // too.
        Robolectric.setupContentProvider(Phonebook.class, "com.android.contacts");
        session.newAccount("13800000002", "李监理", "abc123");
        session.newAccount("13800000003", "王施工", "wang123");
        // A pending friend request from 李监理 to the logged-in user, carrying the message the
        // new-friends list is checked for.
        session.postAs("13800000002", "abc123", "ns/user/request_friend", "friend_tel", "13800000001", "content", "我是李监理");
        // Takes result.resultlist[0].id from the user's project list. An empty list throws, so the
        // user must already own a project.
        String pid = JSON.parseObject(session.postAs("13800000001", "123456", "ns/user/my_project2"))
                .getJSONObject("result").getJSONArray("resultlist").getJSONObject(0).getString("id");
        // Adds both accounts to the first project, with group_id 0, as one comma-separated tel
        // value.
        session.postAs("13800000001", "123456", "ns/project/add_person_by_tel", "project_id", pid, "group_id", "0", "tel", "13800000002,13800000003");
        // Login comes after all server setup, so everything above is already there when the main
        // screen loads.
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 3);

        OldSession.tap(main.findViewById(R.id.include_contact_my_friends));
        Activity friends = AppSession.open(AppSession.next(main));
        OldSession.tap(friends, R.id.tv_new_friends);
        Activity newFriends = AppSession.open(AppSession.next(friends));
        assertTrue(AppSession.texts(newFriends).contains("|李监理|我是李监理|"));
        OldSession.tap(newFriends.findViewById(R.id.btn_newfriends_add));
        // Accepting hides the add button on that row.
        assertEquals(View.GONE, newFriends.findViewById(R.id.btn_newfriends_add).getVisibility());
        OldSession.tap(main.findViewById(R.id.include_contact_my_friends));
        ListView myFriends = (ListView) AppSession.open(AppSession.next(main)).findViewById(R.id.lv_contact);
        // After accepting, 李监理 is the first entry of the friend list.
        assertEquals("李监理", ((SortModel) myFriends.getAdapter().getItem(0)).getName());
        View contacts = fragment(main, ContactsNewFragment.class).getView();
        OldSession.type((EditText) contacts.findViewById(R.id.et_oa_contact_select_input), "李监理");
        OldSession.tap(contacts.findViewById(R.id.btn_contact_search_pressed));
        ((ListView) contacts.findViewById(R.id.lv_contact)).performItemClick(null, 0, 0);
        // The person page opened from the search result hides its add button, now that 李监理 is a
        // friend.
        assertEquals(View.GONE, AppSession.open(AppSession.next(main)).findViewById(R.id.btn_add_person).getVisibility());

        OldSession.tap(main, R.id.btn_contact_add);
        // The add button opens a popup window, not an activity, so its content is taken from the
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OldSession.tap(popup.findViewById(R.id.ll_add_chat_add_friend));
        Activity addFriends = AppSession.open(AppSession.next(main));
        OldSession.tap(addFriends, R.id.include_phone);
        Activity phonebook = AppSession.open(AppSession.next(addFriends));
        // Both contacts appear with an index letter and a cleaned number. 王施工 has an account and
        // is offered 添加好友; 赵材料 has none and is offered 邀请.
        assertTrue(AppSession.texts(phonebook).contains("|王施工|W|13800000003|添加好友|赵材料|Z|13900000009|邀请|"));
        // findViewById returns the first match, so this is the first row's button, which belongs
        // to 王施工.
        OldSession.tap(phonebook.findViewById(R.id.tv_add_friends));
        Activity request = AppSession.open(AppSession.next(phonebook));
        OldSession.type(request, R.id.et_content, "我是张工");
        OldSession.tap(request, R.id.btn_finish);
        assertEquals("添加成功，等待好友审核", ShadowToast.getTextOfLatestToast());
        // The request reached the server with its message.
        assertTrue(session.postAs("13800000003", "wang123", "ns/user/query_friend_request").contains("我是张工"));

        OldSession.tap(main.findViewById(R.id.include_contact_category_group));
        // The group screen is built by hand so that OldSession.freshPolicy runs after create and
        // before start.
        ActivityController<HxGroupActivity> opened = Robolectric.buildActivity(HxGroupActivity.class, AppSession.next(main)).create();
        OldSession.freshPolicy();
        Activity groups = opened.start().resume().visible().get();
        AppSession.settle();
        OldSession.tap(groups, R.id.btn_title_add_chat);
        // The picker's controller is kept so it can be recreated further down while the chooser
        // above it is in use.
        ActivityController<ContactActivity> picker = Robolectric.buildActivity(ContactActivity.class, AppSession.next(groups)).setup();
        AppSession.settle();
        Activity pick = picker.get();
        ((ExpandableListView) pick.findViewById(R.id.elv_contact_project)).performItemClick(null, 0, 0);
        // The chooser is recreated right after setup, so it is exercised after a rebuild.
        Activity chooser = Robolectric.buildActivity(ContactEnterpriceDepartmentActivity.class, AppSession.next(pick)).setup().recreate().get();
        AppSession.settle(); // turned: the department list comes back
        OldSession.tap(chooser, R.id.btn_finish);
        // Finishing with no one picked is refused with this toast.
        assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast());
        ListView unsorted = (ListView) fragment(chooser, ContactsEnterpriceDepartmentFragment.class).getView().findViewById(R.id.lv_person);
        // Picks the first two people of the unsorted member list.
        unsorted.performItemClick(null, 0, 0);
        unsorted.performItemClick(null, 1, 0);
        picker.recreate(); // the picker below is turned too: the picks stay
        OldSession.tap(chooser, R.id.btn_finish);
        Activity chat = AppSession.open(AppSession.next(chooser));
        // The chat title joins the current user and the two picks with 、.
        assertEquals("张工、李监理、王施工", ((TextView) chat.findViewById(R.id.old_chat_title)).getText().toString());
        OldSession.type(chat, R.id.old_chat_input, "下午三点开会");
        OldSession.tap(chat, R.id.old_chat_send);
        // Sending one message leaves exactly one row in the chat list.
        assertEquals(1, ((ListView) chat.findViewById(R.id.old_chat_list)).getAdapter().getCount());
        OldSession.resume(groups);
        // After resume, the group list shows the new group under its joined member names.
        assertTrue(AppSession.texts(groups).contains("张工、李监理、王施工"));

        HX_Group group = (HX_Group) ((ListView) groups.findViewById(R.id.lv_hx_groups)).getAdapter().getItem(0);
        // The detail screen is opened with only the group's hxgroupid in the hxGroupId extra.
        Activity detail = AppSession.open(new Intent(main, HXGroupdetailActivity.class).putExtra("hxGroupId", group.getHxgroupid()));
        OldSession.tap(detail, R.id.ll_hxgroup_name);
        Activity rename = AppSession.open(AppSession.next(detail));
        OldSession.type(rename, R.id.et_content, "");
        OldSession.tap(rename, R.id.btn_save);
        // An empty group name is refused with this toast.
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        OldSession.type(rename, R.id.et_content, "二期协调群");
        OldSession.tap(rename, R.id.btn_save);
        // Activities opened by hand do not deliver results to each other. The rename's result is
        // therefore handed to the detail screen together with the intent it started for result.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The detail screen shows the new name only after that result arrives.
        assertEquals("二期协调群", ((TextView) detail.findViewById(R.id.tv_hxgroup_name)).getText().toString());
        OldSession.tap(detail, R.id.ll_hxgroup_detail_members);
        Activity members = AppSession.open(AppSession.next(detail));
        assertTrue(AppSession.texts(members).contains("李监理"));

        OldSession.tab(main, 4);
        OldSession.tap(main, R.id.suggest_ll);
        Activity suggest = AppSession.open(AppSession.next(main));
        // The suggestion screen in turn starts a chat, and the check is only that the chat targets
        // the user id ttjd_kefu.
        ChatActivity service = AppSession.open(AppSession.next(suggest));
        assertEquals("ttjd_kefu", service.getIntent().getStringExtra("userId"));
    }

    @Test
    public void company() throws Exception {
        // Creates 示例集团 on the server before login.
        session.postAs("13800000001", "123456", "cpp/sys/create_company", "name", "示例集团");
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 3);
        ((ExpandableListView) main.findViewById(R.id.elv_contact_enterprise)).performItemClick(null, 0, 0);
        // Tapping the first enterprise item only has its started intent checked.
        assertEquals(ContactEnterpriceDepartmentActivity.class.getName(), AppSession.next(main).getComponent().getClassName());
        MyPreferencesManager.setTypeStaus(RuntimeEnvironment.getApplication(), 1);
        OldSession.tab(AppSession.open(OldSession.splash()), 2); // no company stored: the company tabs open empty
        // The company is fetched from the local database by name. Its id is stored as the current
        // company id, and the type flag is set again before the splash is reopened.
        CompanyBean company = (CompanyBean) NeedApplication.db.findFirst(Selector.from(CompanyBean.class).where("name", "=", "示例建设有限公司"));
        MyPreferencesManager.setComid(RuntimeEnvironment.getApplication(), company.getId());
        MyPreferencesManager.setTypeStaus(RuntimeEnvironment.getApplication(), 1);
        // One message each to u2 and u3 yields two conversations for the office chat list.
        for (String user : new String[]{"u2", "u3"}) {
            Activity chat = AppSession.open(new Intent(main, ChatActivity.class).putExtra("userId", user));
            OldSession.type(chat, R.id.old_chat_input, "明天验收");
            OldSession.tap(chat, R.id.old_chat_send);
        }
        // With a company id and type 1 stored, the splash now leads to the office tab screen.
        OATabFrameWork office = AppSession.open(OldSession.splash());
        ListView chats = (ListView) office.findViewById(R.id.list);
        assertEquals(2, chats.getAdapter().getCount());
        chats.getChildAt(0).performLongClick(); // a long press offers to delete the chat
        AppSession.settle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The long-press menu holds exactly one entry.
        assertEquals("删除该聊天|", AppSession.texts(menu.getWindow().getDecorView()));
        // Choosing that entry removes the first conversation, leaving one.
        menu.getListView().performItemClick(null, 0, 0);
        assertEquals(1, chats.getAdapter().getCount());
        // The holder's company is the one whose id was stored.
        assertEquals("示例建设有限公司", NeedApplication.getHolder().getCompany().getName());
        assertTrue(office.getSupportFragmentManager().findFragmentById(R.id.old_tab_container) instanceof OAChatFragment);
        OldSession.tab(office, 2);
        assertTrue(office.getSupportFragmentManager().findFragmentById(R.id.old_tab_container) instanceof OAContactFragment);
        OldSession.tab(office, 3);
        assertTrue(AppSession.texts(office).contains("|张工|"));

        Activity account = AppSession.open(new Intent(office, CompanyCountMessage.class));
        // The account page shows 200 beans, 0 projects and 0 people before any project exists.
        assertTrue(AppSession.texts(account), AppSession.texts(account).contains("|200金豆|0个|0人|"));
        OldSession.tap(account, R.id.btn_com_count_mes_create);
        Activity newProject = AppSession.open(AppSession.next(account));
        OldSession.tap(newProject, R.id.btnSub);
        // Submitting the empty project form is refused with this toast.
        assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
        // The four fields filled here are enough to pass that check.
        OldSession.type(newProject, R.id.etxmqc, "示例产业园工程");
        OldSession.type(newProject, R.id.etxmjc, "示例产业园");
        OldSession.type(newProject, R.id.etjzmj, "12000");
        OldSession.type(newProject, R.id.ethtzj, "3600");
        OldSession.tap(newProject, R.id.btnSub);
        // A successful submit finishes both the form and the account page beneath it.
        assertTrue(newProject.isFinishing() && account.isFinishing());
        account = AppSession.open(new Intent(office, CompanyCountMessage.class));
        // After reopening, the counts read one project and one person.
        assertTrue(AppSession.texts(account).contains("|200金豆|1个|1人|"));

        Activity management = AppSession.open(new Intent(office, CompanyManagementActivity.class));
        assertTrue(AppSession.texts(management).endsWith("|企业资讯|规章制度|"));
        OldSession.tap(management, R.id.tv_company_manage_guanlian);
        Activity projects = AppSession.open(AppSession.next(management));
        // The linked-projects list shows the new project under its short name.
        assertTrue(AppSession.texts(projects).contains("|示例产业园|"));
        OldSession.tap(((GridView) management.findViewById(R.id.gridView)).getChildAt(0));
        Activity news = AppSession.open(AppSession.next(management));
        String titles = AppSession.texts(news);
        // Both titles must be present, with 冬季施工安全培训通知 not at the start of the text and before
        // 公司获评安全文明工地.
        assertTrue(titles, titles.indexOf("|冬季施工安全培训通知|") > 0 && titles.indexOf("|公司获评安全文明工地|") > titles.indexOf("|冬季施工安全培训通知|"));
        // Dates are shown as year-month-day hours:minutes.
        assertTrue(titles.contains("|2026-11-20 00:00|"));
        ((PullToRefreshListView) news.findViewById(R.id.lv_company_news)).getRefreshableView().performItemClick(null, 1, 0);
        Activity page = AppSession.open(AppSession.next(news));
        WebView web = (WebView) page.findViewById(R.id.web_news_detail);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/ad"); // an outside link goes to the browser
        assertEquals("https://outside.example/ad", shadowOf(page).getNextStartedActivity().getDataString());
        // The shadow WebView runs no client callbacks. onPageStarted is therefore called by hand
        // with the URL the page loaded, so the page can fetch its counts.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        AppSession.settle();
        OldSession.tap(page, R.id.ll_zan_web_zan);
        // Like, collect and report each confirm with their own toast.
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        OldSession.tap(page, R.id.ll_zan_web_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        OldSession.tap(page, R.id.ll_zan_web_tip);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        OldSession.tap(page, R.id.tv_zan_web_write_comment);
        // Writing a comment opens a popup; its input and send button are inside the popup's
        // content view.
        View comment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OldSession.type((EditText) comment.findViewById(R.id.et_comment), "注意防滑");
        OldSession.tap(comment.findViewById(R.id.btn_comment_send));
        // One comment sent makes the count 1.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_zan_web_comments_num)).getText().toString());
        // A new detail page with the same extras still shows 1, so the count comes back from the
        // server, not from the first page's state.
        Activity again = AppSession.open(new Intent(news, CompanyNewsWebActivity.class).putExtras(page.getIntent()));
        WebView web2 = (WebView) again.findViewById(R.id.web_news_detail);
        shadowOf(web2).getWebViewClient().onPageStarted(web2, shadowOf(web2).getLastLoadedUrl(), null);
        AppSession.settle();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_zan_web_comments_num)).getText().toString());

        Activity directory = AppSession.open(new Intent(office, CompanyShowActivity.class));
        OldSession.type(directory, R.id.et_company_show_input, "分公司");
        OldSession.tap(directory, R.id.btn_company_show_search_pressed);
        // Searching 分公司 finds the branch by part of its name.
        assertTrue(AppSession.texts(directory).contains("示例建设有限公司第一分公司"));
        // The branch list needs both the parent company id and its name as extras.
        Activity branches = AppSession.open(new Intent(office, CompanyBranchActivity.class)
                .putExtra(CompanyBranchActivity.BIG_COMPANY_ID, company.getId()).putExtra(CompanyBranchActivity.COMPANY_NAME, company.getName()));
        assertTrue(AppSession.texts(branches).contains("示例建设有限公司第一分公司"));
    }

    @Test
    public void profileAndCard() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 4);
        OldSession.tap(main, R.id.profile_ll);
        Activity profile = AppSession.open(AppSession.next(main));
        assertEquals("张工", ((TextView) profile.findViewById(R.id.tvRealName)).getText().toString());
        // Each row holds the entry's view id name, the view id name that shows the value, and the
        // new value. The names are turned into ids at runtime with getIdentifier.
        for (String[] edit : new String[][]{{"ll_name", "tvRealName", "张建国"}, {"ll_email", "tvEmail", "zhang@example.cn"}}) {
            OldSession.tap(profile, profile.getResources().getIdentifier(edit[0], "id", profile.getPackageName()));
            Activity modify = AppSession.open(AppSession.next(profile));
            if (edit[0].equals("ll_name")) {
                // A name of a single space is refused with this toast, and the edit screen stays
                // open.
                OldSession.type(modify, R.id.et_content, " ");
                OldSession.tap(modify, R.id.btn_save);
                assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
                assertTrue(!modify.isFinishing());
            }
            OldSession.type(modify, R.id.et_content, edit[2]);
            OldSession.tap(modify, R.id.btn_save);
            // A valid save finishes the edit screen.
            assertTrue(modify.isFinishing());
            // The edit screen's result is handed to the profile by hand, as with the group rename,
            // and then settled so the profile can update its view.
            shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                    shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
            AppSession.settle();
            int shown = profile.getResources().getIdentifier(edit[1], "id", profile.getPackageName());
            assertEquals(edit[2], ((TextView) profile.findViewById(shown)).getText().toString());
        }
        // The new email reached the server, and the local holder now carries the new real name.
        assertTrue(session.postAs("13800000001", "123456", "ns/user/my_userinfo").contains("\"email\":\"zhang@example.cn\""));
        assertEquals("张建国", NeedApplication.getHolder().getUser().getRealname());

        OldSession.tap(main, R.id.iv_me_frag_code);
        Activity card = AppSession.open(AppSession.next(main));
        Bitmap code = ((BitmapDrawable) card.findViewById(R.id.iv_my_card_code_pic).getBackground()).getBitmap();
        // The card's QR image is 1000 pixels wide.
        assertEquals(1000, code.getWidth());
        // The code URL is built on the session server's address with the /ns/sys/qrcode?p= path.
        assertTrue(card.getIntent().getStringExtra("codeUrl").startsWith(session.app.server.url() + "/ns/sys/qrcode?p="));

        OldSession.tap(main, R.id.current_ver_ll);
        Activity about = AppSession.open(AppSession.next(main));
        // The about page shows the package's versionName unchanged.
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.tv_system_version)).getText().toString());
        OldSession.tap(about, R.id.ll_protocol);
        Activity protocol = AppSession.open(AppSession.next(about));
        // The protocol page is given the server address plus /phone_fw_ht.html as its url extra.
        assertEquals(session.app.server.url() + "/phone_fw_ht.html", protocol.getIntent().getStringExtra("url"));
        OldSession.tap(about, R.id.ll_guide);
        // The guide entry only has its started intent checked.
        assertEquals(GuidingActivity.class.getName(), AppSession.next(about).getComponent().getClassName());
    }
}

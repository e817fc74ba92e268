package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;
import com.view.contact.SortModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older generation's team, friends and chat, company and profile jobs, each from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldPeopleJobsTest {
    private OldSession session;

    @Before
    public void setUp() throws Exception {
        session = OldSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static Fragment fragment(Activity activity, Class<?> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The position of the list's item whose text (toString of its name) is the name. */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Group ? name.equals(((Group) item).getName()) : name.equals(String.valueOf(item))) return i;
        }
        throw new AssertionError("no " + name);
    }

    /** ManagementTeamActivity's 部门和成员, then the department: the members' fragment. */
    private static View department(Activity manage, String name) throws Exception {
        OldSession.tap(manage, R.id.include_department_and_member);
        Activity departments = AppSession.open(AppSession.next(manage));
        ListView list = (ListView) departments.findViewById(R.id.lv_department);
        list.performItemClick(null, position(list, name), 0);
        AppSession.settle();
        return fragment(departments, ContactsDepartmentPersonFragment.class).getView();
    }

    @Test
    public void team() throws Exception {
        session.newAccount("13800000002", "李监理", "abc123");
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 2);
        OldSession.tab(main, 3);
        OldSession.tap(main, R.id.tv_management);
        Activity manage = AppSession.open(AppSession.next(main));

        View people = department(manage, "项目部");
        Activity departments = (Activity) people.getContext();
        OldSession.tap(people.findViewById(R.id.include_add_employees).findViewById(R.id.btn_bottom_bar));
        Activity add = AppSession.open(AppSession.next(departments));
        OldSession.tap(add, R.id.include_input);
        Activity input = AppSession.open(AppSession.next(add));
        OldSession.tap(input, R.id.btn_ok);
        assertEquals("请添加联系人", ShadowToast.getTextOfLatestToast());
        for (String tel : new String[]{"13800000002", "13900000009", "12345"}) {
            OldSession.type(input, R.id.et_addinput, tel);
            OldSession.tap(input, R.id.btn_addcontact);
        }
        OldSession.tap(input, R.id.btn_ok);
        Activity result = AppSession.open(AppSession.next(input));
        assertEquals("13800000002", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_add)).getAdapter().getItem(0)).getTel());
        assertEquals("13900000009", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_success)).getAdapter().getItem(0)).getTel());
        assertEquals("12345", ((SortModel) ((ListView) result.findViewById(R.id.lv_addcontact_fail)).getAdapter().getItem(0)).getTel());
        OldSession.tap(result, R.id.btn_ok);

        people = department(manage, "项目部");
        departments = (Activity) people.getContext();
        assertTrue(AppSession.texts(departments).contains("|李监理|张工|"));
        OldSession.tap(people.findViewById(R.id.include_department_setting).findViewById(R.id.btn_bottom_bar));
        Activity setting = AppSession.open(AppSession.next(departments));
        OldSession.type(setting, R.id.et_content, "项目经理部");
        OldSession.tap(setting, R.id.btn_finish);
        OldSession.tap(setting, R.id.include_permissions_setting);
        Activity power = AppSession.open(AppSession.next(setting));
        assertTrue(AppSession.texts(power).startsWith("项目经理部|考勤打卡|施工日志|"));
        ListView apps = (ListView) power.findViewById(R.id.old_set_power_list);
        apps.performItemClick(null, 0, 0);
        apps.performItemClick(null, 2, 0);
        OldSession.tap(power, R.id.old_set_power_save);
        assertEquals("权限已保存", ShadowToast.getTextOfLatestToast());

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
        String pid = String.valueOf(NeedApplication.getHolder().getProject().getId());
        session.postAs("13800000003", "wang123", "ns/user/apply_project", "project_id", pid, "text", "我是施工员");
        OldSession.tap(manage, R.id.include_apply_message);
        Activity applies = AppSession.open(AppSession.next(manage));
        assertTrue(AppSession.texts(applies).contains("|王施工|我是施工员|"));
        ((ListView) applies.findViewById(R.id.proapply_lv)).performItemClick(null, 0, 0);
        Activity applicant = AppSession.open(AppSession.next(applies));
        OldSession.tap(applicant, R.id.btn_apply_agree);
        Dialog groups = ShadowDialog.getLatestDialog();
        OldSession.tap(groups.findViewById(R.id.dialog_button_argee));
        assertEquals("请选择一个分组。", ShadowToast.getTextOfLatestToast());
        ListView groupList = (ListView) groups.findViewById(R.id.grouplist);
        groupList.performItemClick(null, position(groupList, "项目经理部"), 0);
        OldSession.tap(groups.findViewById(R.id.dialog_button_argee));
        assertTrue(AppSession.texts(applies).contains("|王施工|已同意|"));
        assertTrue(session.postAs("13800000003", "wang123", "ns/user/my_project2").contains("示例大厦工程"));
    }
}

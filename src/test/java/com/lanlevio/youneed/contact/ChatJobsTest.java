/*
 * Robolectric tests that drive the app's chat features through its own screens: one-to-one chats,
 * discussion groups, search for people and groups, and QR scanning. Each test signs in by phone
 * number and moves from screen to screen. The tap helpers return the Intent a tap started, and
 * open() turns that Intent into the next Activity. Assertions check the text on screen and the
 * toasts. Before each test, setUp registers two colleagues and adds them by phone number to the
 * first user's project. Scanning swaps SurfaceView for a shadow whose holder owns a Surface, fires
 * its callbacks by hand, then feeds a synthetic preview frame with a QR image into the camera.
 */
package com.lanlevio.youneed.contact;

import static com.lanlevio.youneed.contact.ContactJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.bean.HxGroup;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.lanlevio.youneed.zbar.FinderView;
import com.obrivia.WebJsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Chat jobs from the launcher: one-to-one and group chats, their settings, search, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void setUp() throws Exception {
        // Order matters here: the two colleagues must be registered before the first user adds
        // them by phone number below.
        begin();
        register("13800000002", "李工");
        register("13800000003", "周工");
        Phone me = login("13800000001");
        // The tels_names JSON holds quotes and braces, so it is URL-encoded before going into the
        // form body.
        me.post("nsp/project/add_person_by_tels_v2", "id=" + projectId(me) + "&project_id=0&tels_names="
                + URLEncoder.encode("[{\"tel\":\"13800000002\"},{\"tel\":\"13800000003\"}]", "UTF-8"));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even one that fails, so end() always pairs with the
        // begin() in setUp.
        end();
    }

    /** A one-to-one chat from a member's details; the messages tab and the other side's unread count, each side showing the other's name. */
    @Test
    public void oneToOneChat() throws Exception {
        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity org = open(tapIn(contactsTab(main), "示例大厦工程"));
        Activity employee = open(tapIn(org, "李工"));
        Activity chat = open(tapId(employee, R.id.btn_chat));
        // An empty message must add no line of its own, so no "我：" prefix may appear afterwards.
        say(chat, "");
        assertFalse(shown(chat).contains("我："));
        say(chat, "明天上午浇筑");
        say(chat, "收到请回复");
        String shown = shown(chat);
        assertTrue(shown, shown.contains("我：明天上午浇筑") && shown.contains("我：收到请回复"));

        Activity settings = open(tap(options(chat)));
        // ＋ on the settings, 周工 picked besides 李工: a group chat of the two and 张工
        Activity pick = open(tapGrid(settings, R.id.gv_hx_setting_members, -1));
        org = open(tapIn(pick, "示例大厦工程"));
        tapIn(org, "周工");
        // Backing out of the organisation list returns to the picker with 周工 ticked, and the
        // picker's title button then confirms the pick.
        org.onBackPressed();
        closeFinished();
        Activity group = open(titleRight(pick));
        Activity detail = open(tap(options(group)));
        shown = shown(detail);
        // Three members: the signed-in 张工, the chat partner 李工 and the picked 周工.
        assertTrue(shown, shown.contains("讨论组成员(3)") && shown.contains("李工") && shown.contains("周工"));
        detail.finish();
        group.finish();
        // This toggles the chat's CheckBox. The assert further down reopens settings from the
        // messages tab and expects it to stay checked.
        tap(settings.findViewById(R.id.btn_persion_talk));
        chat.finish();
        settings.finish();
        closeFinished();
        // Tab 0 is the messages list, and its dump must hold the last message sent.
        shown = dump(tab(main, 0));
        assertTrue(shown, shown.contains("收到请回复"));
        assertTrue(((CheckBox) open(tap(options(open(tapIn(main, "收到请回复"))))).findViewById(R.id.btn_persion_talk)).isChecked());
        logout(main);

        main = signIn("13800000002", "123456");
        shown = dump(tab(main, 0));
        // On the other side, the row shows the sender's name followed by the unread count of the
        // two messages sent.
        assertTrue(shown, shown.contains("张工 (2)|") && shown.contains("收到请回复"));
        chat = open(tapIn(main, "收到请回复"));
        shown = shown(chat);
        // The title is the partner's name. The partner's messages carry their name as prefix, and
        // nothing here was sent by this side.
        assertTrue(shown, "张工".contentEquals(chat.getTitle()) && shown.contains("张工：明天上午浇筑") && !shown.contains("我："));
        chat.finish();
        closeFinished();
        // Once the chat has been opened, the unread count is gone from the row.
        assertFalse(dump(tab(main, 0)).contains(" (2)|"));
        // a new name in the profile: the other side's chat row shows it after its next login
        Activity profile = open(tapId(tab(main, 4), R.id.profile_ll));
        Activity editor = open(tapId(profile, R.id.ll_name));
        type(editor, R.id.et_content, "李建国");
        // The title button saves the new name typed into the editor.
        titleRight(editor);
        profile.finish();
        closeFinished();
        logout(main);

        main = signIn("13800000001", "123456");
        shown = dump(tab(main, 0));
        // After 李工's rename, the first user's chat row shows the new name at the end of the row.
        assertTrue(shown, shown.contains("李建国|"));
    }

    /** A group chat from picked members; its details: members, rename, remove and add, quit, disband. */
    @Test
    public void groupChat() throws Exception {
        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity groups = open(tapId(contactsTab(main), R.id.tv_my_group));
        assertTrue(shown(groups).contains("示例大厦工程"));
        Activity pick = open(titleRight(groups));
        Activity org = open(tapIn(pick, "示例大厦工程"));
        // Recreating the newest screen stands in for a configuration change, and the recreated
        // activity replaces the reference used for the taps.
        org = screens.get(screens.size() - 1).recreate().get(); // turned: the list comes back
        titleRight(org);
        // Confirming with no member picked is refused with a toast.
        assertEquals("请选择成员再确认", toast());
        tapIn(org, "李工");
        tapIn(org, "周工");
        tapIn(org, "项目部");
        Activity chat = open(titleRight(org));
        say(chat, "今天的群消息");
        assertTrue(shown(chat).contains("我：今天的群消息"));

        Activity detail = open(tap(options(chat)));
        String shown = shown(detail);
        assertTrue(shown, shown.contains("讨论组成员(3)") && shown.contains("李工") && shown.contains("周工"));
        // ticking do-not-disturb mutes the team
        String team = ((HxGroup) ReflectionHelpers.getField(detail, "group")).getHxgroupid();
        ((SQLiteOpenHelper) ReflectionHelpers.callStaticMethod(Class.forName("com.netease.nimlib.impl.NimCore"), "store")).getWritableDatabase()
                .execSQL("INSERT INTO team (id, type, notify) VALUES (?, 'Normal', 'All')", new Object[]{team}); // the chat service's copy of the team
        tapId(detail, R.id.btn_hxgroup_notrouble);
        // The mute may take effect after the tap returns, so this polls up to 100 times, 20 ms
        // apart, about two seconds in all.
        for (int i = 0; i < 100 && !NIMClient.getService(TeamService.class).queryTeamBlock(team).mute(); i++) Thread.sleep(20);
        assertTrue(NIMClient.getService(TeamService.class).queryTeamBlock(team).mute());
        // Here -1 opens the removal screen, and -2 below opens the member picker.
        Activity remove = open(tapGrid(detail, R.id.gv_hx_detail_members, -1));
        tap(searchId(find(remove, "周工"), R.id.iv_person_select));
        titleRight(remove);
        // The confirmation dialog's button finishes the removal.
        tapIn(remove, "确定");
        closed(remove);
        // Removing 周工 drops the count from 3 to 2.
        assertTrue(shown(detail).contains("讨论组成员(2)"));
        pick = open(tapGrid(detail, R.id.gv_hx_detail_members, -2));
        org = open(tapIn(pick, "示例大厦工程"));
        tapIn(org, "周工");
        titleRight(org);
        assertTrue(shown(detail).contains("讨论组成员(3)"));
        Activity rename = open(tapId(detail, R.id.ll_hxgroup_name));
        // An empty name is rejected with a toast and the screen stays open; only a non-empty name
        // closes it.
        type(rename, R.id.et_content, "");
        titleRight(rename);
        assertEquals("请输入群组名称", toast());
        type(rename, R.id.et_content, "浇筑小组");
        titleRight(rename);
        closed(rename);
        assertTrue(shown(detail).contains("浇筑小组"));
        shown = shown(open(tapId(detail, R.id.ll_hxgroup_detail_members)));
        assertTrue(shown, shown.contains("张工") && shown.contains("李工") && shown.contains("周工"));
        logout(main);

        main = signIn("13800000002", "123456");
        detail = open(tap(options(openGroup(main, "浇筑小组"))));
        // Quitting needs two steps: the exit button, then the dialog's "退出".
        tapId(detail, R.id.btn_hxgroup_exit);
        tapIn(detail, "退出");
        assertEquals("删除讨论组成功", toast());
        logout(main);

        main = signIn("13800000001", "123456");
        detail = open(tap(options(openGroup(main, "浇筑小组"))));
        // Back on the owner's side, the quit left two members.
        assertTrue(shown(detail).contains("讨论组成员(2)"));
        // Disbanding likewise goes through the button and then the dialog's "解散".
        tapId(detail, R.id.btn_hxgroup_jiesan);
        tapIn(detail, "解散");
        assertEquals("解散讨论组成功", toast());
        groups = open(tapId(contactsTab(main), R.id.tv_my_group));
        tapIn(groups, "讨论组");
        assertFalse(shown(groups).contains("浇筑小组"));
        // With the only group disbanded, the list shows its empty text.
        assertTrue(shown(groups).contains("暂无群组"));

        // four members picked in the organisation, confirmed on the picker: all four join
        register("13800000004", "赵工");
        register("13800000005", "钱工");
        Phone me = login("13800000001");
        me.post("nsp/project/add_person_by_tels_v2", "id=" + projectId(me) + "&project_id=0&tels_names="
                + URLEncoder.encode("[{\"tel\":\"13800000004\"},{\"tel\":\"13800000005\"}]", "UTF-8"));
        pick = open(titleRight(groups));
        org = open(tapIn(pick, "示例大厦工程"));
        for (String name : new String[]{"李工", "周工", "赵工", "钱工"}) tapIn(org, name);
        org.onBackPressed();
        closeFinished();
        detail = open(tap(options(open(titleRight(pick)))));
        shown = shown(detail);
        // Five members: the creator plus the four picked.
        assertTrue(shown, shown.contains("讨论组成员(5)"));
        // a pick made for the web page goes back to it
        Handler page = WebJsActivity.addPersonHandler;
        java.util.List<Object> picked = new java.util.ArrayList<>();
        WebJsActivity.addPersonHandler = new Handler(Looper.getMainLooper()) { @Override public void handleMessage(Message m) { picked.add(m.obj); } };
        // This copies the picker's Intent with type=select, which sends the pick to the handler
        // instead of opening a chat.
        org = open(tapIn(open(new android.content.Intent(pick.getIntent()).putExtra("type", "select")), "示例大厦工程"));
        tapIn(org, "李工");
        titleRight(org);
        WebJsActivity.addPersonHandler = page;
        // Exactly one message is expected, and it carries 李工.
        assertTrue(String.valueOf(picked), picked.size() == 1 && picked.get(0).toString().contains("李工"));
    }

    /** Search people and groups by text and open a chat from a result. */
    @Test
    public void searchPeopleAndGroups() throws Exception {
        Phone me = login("13800000001");
        // s_id comes from the userInfo JSON's "result" object and is used as the member id in
        // hx_group.
        String li = JSON.parseObject(new String(login("13800000002").post("nsp/user/userInfo", ""), StandardCharsets.UTF_8)).getJSONObject("result").getString("s_id");
        String zhou = JSON.parseObject(new String(login("13800000003").post("nsp/user/userInfo", ""), StandardCharsets.UTF_8)).getJSONObject("result").getString("s_id");
        // The group is created on the server before sign-in, with its two members as a
        // comma-joined list.
        me.post("nsp/project/createIMGroup", "hx_group=" + li + "," + zhou + "&project_name=" + URLEncoder.encode("钢筋班组", "UTF-8"));

        PMTabFrameWork main = signIn("13800000001", "123456");
        Activity search = open(tapId(contactsTab(main), R.id.iv_contact_search));
        // "王" matches no one, so neither a person nor the group appears.
        type(search, R.id.et_search, "王");
        String shown = shown(search);
        assertFalse(shown, shown.contains("李工") || shown.contains("钢筋班组"));
        type(search, R.id.et_search, "工");
        shown = shown(search);
        // "工" matches both colleagues but not the signed-in 张工.
        assertTrue(shown, shown.contains("李工") && shown.contains("周工") && !shown.contains("张工"));
        Activity chat = open(tapIn(search, "周工"));
        say(chat, "图纸已更新");
        assertTrue(shown(chat).contains("我：图纸已更新"));
        chat.finish();
        closeFinished();

        search = open(tapId(contactsTab(main), R.id.iv_contact_search));
        type(search, R.id.et_search, "班组");
        assertTrue(shown(search).contains("钢筋班组"));
        chat = open(tapIn(search, "钢筋班组"));
        say(chat, "明早七点集合");
        // A group chat opened from a search result shows the group's name in its settings.
        assertTrue(shown(open(tap(options(chat)))).contains("钢筋班组"));
    }

    /** The contacts tab's scanner reads a project's and a user's QR card and opens what they name. */
    @Test
    @Config(shadows = CameraSurface.class)
    public void scanQrCodes() throws Exception {
        Phone me = login("13800000001");
        byte[] projectCard = me.post("nsp2/project/qrcode_create_img", "project_id=" + projectId(me) + "&type=1");
        String myId = JSON.parseObject(new String(me.post("nsp/user/userInfo", ""), StandardCharsets.UTF_8)).getJSONObject("result").getString("s_id");
        byte[] userCard = me.post("nsp2/project/qrcode_create_img", "user_id=" + myId + "&type=0");
        register("13800000004", "赵工");
        // the beep's sound file, as the host's media player knows it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));

        PMTabFrameWork main = signIn("13800000004", "123456");
        Activity scanner = scan(main);
        // A blank white frame starts nothing.
        assertEquals(null, frame(scanner, null));
        // a code the app doesn't know opens nothing, and the scanner goes on reading
        assertEquals(null, frame(scanner, ReflectionHelpers.callStaticMethod(Class.forName("backend.FileHandlers"), "qrPng",
                ReflectionHelpers.ClassParameter.from(String.class, "abc"), ReflectionHelpers.ClassParameter.from(int.class, 240))));
        // A project card opens the project's info with a request to join.
        Activity info = open(frame(scanner, projectCard));
        String shown = shown(info);
        assertTrue(shown, shown.contains("示例大厦工程") && shown.contains("申请加入项目"));
        info.finish();
        closeFinished();
        // A new scanner is opened for the user card, whose screen offers to add the owner as a
        // friend.
        Activity card = open(frame(scan(main), userCard));
        shown = shown(card);
        assertTrue(shown, shown.contains("张工") && shown.contains("添加好友"));
    }

    /** Contacts tab ＋, 扫一扫: the scanner with the host's camera surface ready. */
    static Activity scan(PMTabFrameWork main) throws Exception {
        // The ＋ menu is a popup outside the activity's view tree.
        tapId(contactsTab(main), R.id.iv_contact_add);
        View scanItem = null;
        java.util.List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        // The search runs through every window root in WindowManagerGlobal, newest first, until
        // one holds the scan item.
        for (int i = roots.size() - 1; i >= 0 && scanItem == null; i--) scanItem = roots.get(i).findViewById(R.id.ll_scan_code);
        Activity scanner = open(tap(scanItem));
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Shadow.extract yields CameraSurface because the test's @Config registers it for
        // SurfaceView.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((CameraSurface) Shadow.extract(preview)).holder;
        // Iterating a copy keeps a callback that adds or removes callbacks from breaking the loop.
        for (SurfaceHolder.Callback c : new java.util.ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
            // Each callback is told of a 1080×1920 NV21 surface right after it is created.
            c.surfaceChanged(holder, ImageFormat.NV21, 1080, 1920);
        }
        return scanner;
    }

    /**
     * The camera's next preview frame, the QR image (PNG bytes, or none) held inside the
     * scanner's frame; what the scanner then started.
     */
    static android.content.Intent frame(Activity scanner, byte[] png) throws Exception {
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width×height bytes of luma plus half that of chroma. For 640×480 that
        // is 307200 + 153600 = 460800 bytes. All 0xff makes a white picture.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xff);
        if (png != null) {
            BufferedImage code = ImageIO.read(new java.io.ByteArrayInputStream(png));
            // Height and width are passed swapped, matching the rect the scanner reads from.
            android.graphics.Rect r = ((FinderView) scanner.findViewById(R.id.viewfinder_view)).getScanImageRect(size.height, size.width);
            // the part the scanner reads: x from the rect's top, y from its left (see ZbarNewActivity)
            int x0 = Math.max(0, r.top), y0 = Math.max(0, r.left);
            // Width and height are clipped so the square stays inside the frame.
            int w = Math.min(r.bottom, size.width - x0), h = Math.min(r.right, size.height - y0);
            // The code fills 4/5 of the smaller side, centred. With w = h = 400, side is 320 and
            // left is x0 + 40.
            int side = Math.min(w, h) * 4 / 5;
            int left = x0 + (w - side) / 2, top = y0 + (h - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Nearest-neighbour sampling scales the PNG to side×side pixels.
                    int rgb = code.getRGB(x * code.getWidth() / side, y * code.getHeight() / side);
                    // Only the luma plane is written, one row every size.width bytes. A blue
                    // channel under 128 turns black, anything else white.
                    data[(top + y) * size.width + left + x] = (byte) ((rgb & 0xff) < 128 ? 0 : 0xff);
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(data);
        // With no image, the loop starts at 9 and settles once. Otherwise it settles up to ten
        // times until an activity starts.
        for (int i = png == null ? 9 : 0; i < 10 && shadowOf(scanner).peekNextStartedActivity() == null; i++) settle();
        return started(scanner);
    }

    /** The host's preview surface: a SurfaceView whose holder has a surface for the camera. */
    @Implements(SurfaceView.class)
    public static class CameraSurface extends ShadowSurfaceView {
        /**
         * The shadow builds one Surface and returns it from every getSurface call, so the camera
         * gets a surface rather than none.
         */
        final ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // getHolder always returns the same holder, so scan() reaches the callbacks the view
            // registered.
            return holder;
        }
    }

    /** Contacts tab, my groups, the discussion groups tab, the group's chat. */
    static Activity openGroup(PMTabFrameWork main, String name) throws Exception {
        Activity groups = open(tapId(contactsTab(main), R.id.tv_my_group));
        // This switches to the discussion groups tab before looking up the name.
        tapIn(groups, "讨论组");
        return open(tapIn(groups, name));
    }

    /** Taps a cell of a grid counted from its end (-1 the last). */
    static android.content.Intent tapGrid(Activity a, int id, int fromEnd) throws Exception {
        android.widget.GridView grid = a.findViewById(id);
        // Counting from the end: with four cells, -1 gives position 3.
        int position = grid.getAdapter().getCount() + fromEnd;
        beforeTap();
        // performItemClick needs the cell's view, so the adapter builds it here.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getItemIdAtPosition(position));
        settle();
        return started(a);
    }

    /** Types into the chat's box and taps 发送. */
    static void say(Activity chat, String text) throws Exception {
        ((android.widget.EditText) firstEditText(chat.getWindow().getDecorView())).setText(text);
        tapIn(chat, "发送");
    }

    /** The chat screen's title button (its settings). */
    static View options(Activity chat) throws Exception {
        return searchDescription(chat.getWindow().getDecorView(), "options");
    }

    private static View searchDescription(View v, String description) {
        // A null description counts as "". The search is depth-first and returns the first match.
        if (description.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = searchDescription(((android.view.ViewGroup) v).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        // If no view in the subtree matches, the result is null.
        return null;
    }
}

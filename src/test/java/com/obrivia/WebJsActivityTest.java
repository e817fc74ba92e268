/*
 * Tests WebJsActivity's JavaScript bridge by acting as the web page. It opens the page from the
 * older project tab, calls the "ttjd" interface's call(name, param, uuid) directly, and reads the
 * javascript: URL the bridge loads back. That URL is either app_result with the uuid, a success
 * flag and a JSON string, or app_listen for events the page subscribed to. The Phone class talks
 * to the app's test server over HTTP as a second person, for setup the page itself cannot do:
 * logging in, joining projects and uploading files. Within a test, main is reused across openPage
 * calls, while page and web always refer to the latest page opened.
 */
package com.obrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationSetting;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.activity.TTJDCallActivity;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.project.activity.ProjectMapInfoActivity;
import com.quatevik.cadview.CADViewerDwgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The web page bridge, one test a command group. WebJsActivity is opened as the older project tab
 * (PMFragment) opens it; the test plays the page: it calls the page's interface "ttjd" and reads
 * what the bridge loads back into the page (app_result, app_listen).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsActivityTest {
    /**
     * A new session per test, as in setUp; its test server also serves the page and answers
     * Phone's requests.
     */
    private OldSession session;
    /**
     * Logged-in tab frame; null until the first openPage in a test, then reused so a second
     * openPage does not log in again.
     */
    private PMTabFrameWork main;
    /**
     * The bridge activity from the most recent openPage.
     */
    private WebJsActivity page;
    /**
     * Shadow of that activity's WebView; its last loaded URL is where the bridge's answers are
     * read.
     */
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        session = OldSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Older login, the project tab, then its web page button (测试, the server's pa/test page). */
    private void openPage() throws Exception {
        // Logs in only on the first call in a test; later calls tap the web page button on the
        // same tab frame again.
        if (main == null) {
            main = session.login("13800000001", "123456");
            OldSession.tab(main, 2);
        }
        OldSession.tap(main, R.id.btn_webjs);
        page = AppSession.open(AppSession.next(main));
        web = shadowOf((WebView) page.findViewById(R.id.webjs_webview));
        // The page first loads the server's pa/test address.
        assertEquals(session.app.server.url() + "/pa/test", web.getLastLoadedUrl());
    }

    /** The page calls the app, as window.ttjd.call(name, param, uuid); what the bridge loaded last. */
    private String call(String name, String param, String uuid) throws Exception {
        ((WebJsActivity.JsInterface) web.getJavascriptInterface("ttjd")).call(name, param, uuid);
        // Settles queued work so answers posted to the main thread are loaded before the URL is
        // read. If a command loads nothing, this returns whatever URL was loaded earlier.
        AppSession.settle();
        return web.getLastLoadedUrl();
    }

    /**
     * Builds the exact URL the bridge loads for an answer. For example, result("v1", true, "{}")
     * gives javascript:app_result('v1','true','{}').
     */
    private static String result(String uuid, boolean ok, String json) {
        return "javascript:app_result('" + uuid + "','" + ok + "','" + json + "')";
    }

    /**
     * Walks the view tree depth first and appends each TextView's text plus "|". TextView
     * subclasses such as buttons count as text, and views that are neither add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Another person's phone: signs in on the older login path, then sends requests as that person. */
    private final class Phone {
        /**
         * Only the name=value part of the first Set-Cookie header, for example "sid=abc" from
         * "sid=abc; Path=/". It is sent back on every later request.
         */
        private final String cookie;
        /** The login answer: userinfo, companylist, projectlist. */
        final JSONObject login;

        /**
         * The login is sent without a cookie; the reply's result holds userinfo, companylist and
         * projectlist.
         */
        Phone(String tel, String password) throws Exception {
            HttpURLConnection http = post(null, "ns/user/login", "tel", tel, "password", password);
            cookie = http.getHeaderField("Set-Cookie").split(";")[0];
            login = JSON.parseObject(read(http)).getJSONObject("result");
        }

        /**
         * Posts with this phone's cookie and returns only the reply's result object.
         */
        JSONObject send(String path, String... params) throws Exception {
            return JSON.parseObject(read(post(cookie, path, params))).getJSONObject("result");
        }

        /** Uploads a file the way the app's uploads go (a place for it, then its bytes); its address. */
        String upload(String name, byte[] data) throws Exception {
            // Asks the server where to upload. count gets the text after the last dot ("plan.dwg"
            // gives "dwg", and a name without a dot gives the whole name); type gets the full
            // name.
            JSONObject f = send("nsp/sys/uploadFile", "count", name.substring(name.lastIndexOf('.') + 1), "type", name);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Builds the multipart body by hand with boundary "b": the key and token fields from
            // the reply come first, then the file part.
            for (String key : new String[] {"key", "token"}) {
                body.write(("--b\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                        + f.getJSONObject("params").getString(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(data);
            // Closing boundary; the body is complete only with it.
            body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
            HttpURLConnection http = (HttpURLConnection) new URL(f.getString("posturl")).openConnection();
            http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
            http.setDoOutput(true);
            http.getOutputStream().write(body.toByteArray());
            // Reads the reply so the upload request completes; the address returned is the one
            // from the first reply, not from this one.
            read(http);
            return f.getString("url");
        }

        private HttpURLConnection post(String cookie, String path, String... params) throws Exception {
            StringBuilder body = new StringBuilder();
            // Form-encodes name/value pairs, so params must have an even length. Values are
            // URL-encoded and names are not.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(session.app.server.url() + "/" + path).openConnection();
            if (cookie != null) http.setRequestProperty("Cookie", cookie);
            http.setDoOutput(true);
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return http;
        }

        private String read(HttpURLConnection http) throws Exception {
            // getInputStream throws on an HTTP error status, so a failed request fails the test
            // instead of returning an error body.
            return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void deviceAppInformationStorageAndTheAccelerometer() throws Exception {
        openPage();
        // The vessel and device commands answer at once, with fixed or device-derived JSON.
        assertEquals(result("v1", true, "{\"is_ttjd\":\"ttjd\"}"), call("vessel.get_vessel_info", "{}", "v1"));
        assertEquals(result("v2", true, "{\"login_code\":\"123456\"}"), call("vessel.get_sso_code", "{}", "v2"));
        // The test expects "en" for "lauguage", a key spelled as the bridge answers it.
        assertEquals(result("d1", true, "{\"os\":\"" + Build.MODEL + "\",\"version\":\"" + Build.VERSION.RELEASE + "\",\"lauguage\":\"en\"}"),
                call("device.get_device_info", "{}", "d1"));
        // The heading code answered is the call's own uuid.
        assertEquals(result("d2", true, "{\"uuid\":\"d2\"}"), call("device.get_heading_code", "{}", "d2"));
        assertEquals(result("i1", true, "{\"is_install\":true}"), call("initiator.check_app_installed", "{}", "i1"));
        // The network type is answered as a bare number, CheckHasNet.NET_MOBILE.
        assertEquals(result("i2", true, "{\"network_type\":" + CheckHasNet.NET_MOBILE + "}"), call("initiator.get_network_type", "{}", "i2"));
        assertEquals(result("i3", true, "{\"vibrate\":\"vibrate\"}"), call("popup.vibrate", "{}", "i3"));
        assertTrue(shadowOf((Vibrator) page.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // set_value answers a fixed confirmation; the values are then read back by key.
        assertEquals(result("s1", true, "{\"content\":\"存储\"}"), call("store.set_value", "{\"key\":\"draft\",\"value\":\"二层梁板\"}", "s1"));
        call("store.set_value", "{\"key\":\"floor\",\"value\":\"3\"}", "s2");
        assertEquals(result("s3", true, "{\"key\":\"draft\",\"value\":\"二层梁板\"}"), call("store.get_value", "{\"key\":\"draft\"}", "s3"));
        // A key never stored answers false with an empty value.
        assertEquals(result("s4", false, "{\"key\":\"plan\",\"value\":\"\"}"), call("store.get_value", "{\"key\":\"plan\"}", "s4"));
        // the accelerometer's one name makes no command: the page is told so
        assertEquals(result("a1", false, "{\"content\":\"不支持的命令：accelerator.start_shark_off\"}"),
                call("accelerator.start_shark_off", "{}", "a1"));

        // After the page is finished and reopened, the value stored earlier is still there, so the
        // store outlives the activity.
        page.finish();
        openPage();
        assertEquals(result("s5", true, "{\"key\":\"floor\",\"value\":\"3\"}"), call("store.get_value", "{\"key\":\"floor\"}", "s5"));
    }

    @Test
    public void thePagesInterface() throws Exception {
        openPage();
        // The title set by the page shows in the title bar.
        assertEquals(result("n1", true, "{\"content\":\"设置Title成功\"}"), call("navigation.set_title", "{\"title\":\"施工日志\"}", "n1"));
        assertEquals("施工日志", ((TextView) page.findViewById(R.id.webjs_tv_title)).getText().toString());
        call("navigation.set_left_buttons", "{\"text\":\"上一页\"}", "n2");
        assertEquals("上一页", ((TextView) page.findViewById(R.id.webjs_btn_back)).getText().toString());
        // close_nav hides the whole title bar, and show_nav brings it back.
        call("navigation.close_nav", "{}", "n3");
        assertEquals(View.GONE, page.findViewById(R.id.webjs_title_bar).getVisibility());
        assertEquals(result("n4", true, "{\"content\":\"打开导航栏\"}"), call("navigation.show_nav", "{}", "n4"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.webjs_title_bar).getVisibility());
        // set_key_back answers with its uuid. Later taps on the back button then answer under that
        // uuid with action back, and the page does not finish.
        assertEquals(result("n5", true, "{\"uuid\":\"n5\"}"), call("navigation.set_key_back", "{}", "n5"));
        OldSession.tap(page, R.id.webjs_btn_back);
        assertEquals(result("n5", true, "{\"action\":\"back\"}"), web.getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // With two right buttons, the bar shows one "更多" button that opens a popup menu listing
        // both.
        call("navigation.set_right_buttons", "{\"buttons\":[{\"text\":\"新建日志\",\"action\":\"create\"},{\"text\":\"导出\",\"action\":\"export\"}]}", "n6");
        assertEquals("更多", ((TextView) page.findViewById(R.id.webjs_btn_right)).getText().toString());
        OldSession.tap(page, R.id.webjs_btn_right);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("新建日志|导出|", texts(menu));
        // Tapping the second menu item sends its action through app_listen rather than app_result.
        OldSession.tap((View) ((ViewGroup) menu.findViewById(R.id.ll_item)).getChildAt(1).findViewById(R.id.ll_right_menu_item));
        assertEquals("javascript:app_listen('right_navigation_click_listener','{\"action\":\"export\"}')", web.getLastLoadedUrl());

        // toast and alert answer at once; the dialog's positive button just closes the alert.
        assertEquals(result("p1", true, "{\"toast\":\"toast\"}"), call("popup.toast", "{\"content\":\"保存成功\"}", "p1"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(result("p2", true, "{\"alert\":\"alert\"}"), call("popup.alert", "{\"title\":\"提示\",\"content\":\"日志已提交\"}", "p2"));
        assertEquals("日志已提交", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The negative button answers false with confirm false; the positive button answers true.
        call("popup.confirm", "{\"title\":\"删除\",\"content\":\"确定删除这条日志？\"}", "p3");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppSession.settle();
        assertEquals(result("p3", false, "{\"confirm\":false}"), web.getLastLoadedUrl());
        call("popup.confirm", "{\"title\":\"删除\",\"content\":\"确定删除这条日志？\"}", "p4");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.settle();
        assertEquals(result("p4", true, "{\"confirm\":true}"), web.getLastLoadedUrl());

        // The prompt's text is read when the positive button is pressed.
        call("popup.prompt", "{\"title\":\"备注\",\"placeholder\":\"请输入备注\"}", "p5");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("三层浇筑完成");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.settle();
        assertEquals(result("p5", true, "{\"content\":\"三层浇筑完成\"}"), web.getLastLoadedUrl());

        // actionsheet answers at once with a placeholder, then again under the same uuid with the
        // chosen item: item 1 is "雨".
        assertEquals(result("p6", true, "{\"content\":\"content\"}"), call("popup.actionsheet", "{\"title\":\"天气\",\"items\":[\"晴\",\"雨\"]}", "p6"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppSession.settle();
        assertEquals(result("p6", true, "{\"content\":\"雨\"}"), web.getLastLoadedUrl());

        // hide_loading closes the dialog opened by show_loading.
        call("popup.show_loading", "{\"content\":\"正在保存\"}", "p7");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call("popup.hide_loading", "{}", "p8");
        assertFalse(loading.isShowing());

        // The input box popup refuses an empty comment with a toast and answers with the typed
        // text.
        call("ui_control.input_box", "{\"placeholder\":\"写评论\",\"btn_name\":\"发表\"}", "u1");
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        OldSession.tap(box.findViewById(R.id.btn_comment_send));
        assertEquals("请填写评论后再发布", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_comment)).setText("钢筋间距已复核");
        OldSession.tap(box.findViewById(R.id.btn_comment_send));
        assertEquals(result("u1", true, "{\"content\":\"钢筋间距已复核\"}"), web.getLastLoadedUrl());

        // a link to another site opens outside the bridge's view; the app's own pages stay in it
        WebView view = page.findViewById(R.id.webjs_webview);
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.org/news");
        assertEquals("https://www.example.org/news", shadowOf(page).getNextStartedActivity().getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(view, session.app.server.url() + "/pa/log/3");
        assertEquals(session.app.server.url() + "/pa/log/3", web.getLastLoadedUrl());

        // close_window finishes the activity.
        call("vessel.close_window", "{}", "c1");
        assertTrue(page.isFinishing());
    }

    /** A person as the pickers hand them to the page. */
    private static String picked(Phone phone) {
        // JSON for a person as the pickers answer it: id from s_id as a number, username from
        // realname, and hxuername (spelled as the page receives it) from hxusername.
        JSONObject u = phone.login.getJSONObject("userinfo");
        return "{\"id\":" + u.getIntValue("s_id") + ",\"username\":\"" + u.getString("realname") + "\",\"hxuername\":\""
                + u.getString("hxusername") + "\",\"icon_url\":\"\"}";
    }

    @Test
    public void peopleAndContacts() throws Exception {
        // 李监理 joins the project and names his company on his phone; the manager approves on hers
        session.newAccount("13800000002", "李监理", "abc123");
        Phone li = new Phone("13800000002", "abc123");
        Phone zhang = new Phone("13800000001", "123456");
        String pid = zhang.login.getJSONArray("projectlist").getJSONObject(0).getString("id");
        String apply = li.send("ns/user/apply_project", "project_id", pid, "text", "监理").getString("id");
        zhang.send("ns/project/change_applyproject", "apply_id", apply, "do", "true");
        li.send("nsp/user/updateUserinfo", "company", "示例建设有限公司");
        String company = zhang.login.getJSONArray("companylist").getJSONObject(0).getString("id");
        // Expected picker answer: 张工 first, then 李监理.
        String them = "{\"persons\":[" + picked(zhang) + "," + picked(li) + "]}";

        openPage();
        OldSession.tab(main, 3);
        // select_users opens WebSelectContactActivity; confirming with nothing checked shows a
        // toast instead of answering.
        call("business.apply.select_users", "{\"max_count\":5}", "c1");
        Activity picker = AppSession.open(shadowOf(page).getNextStartedActivity());
        assertEquals(WebSelectContactActivity.class, picker.getClass());
        OldSession.tap(picker, R.id.btn_ok);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        ExpandableListView groups = picker.findViewById(R.id.elv_select_people);
        ExpandableListAdapter tree = groups.getExpandableListAdapter();
        // Steps to the first group with at least two people, then checks every person in it.
        int all = 0;
        while (tree.getChildrenCount(all) < 2) all++;
        for (int c = 0; c < tree.getChildrenCount(all); c++) {
            tree.getChildView(all, c, false, null, groups).findViewById(R.id.cheb_is_selected).performClick();
        }
        OldSession.tap(picker, R.id.btn_ok);
        assertEquals(result("c1", true, them), web.getLastLoadedUrl());

        call("company_address_book.select_company_user", "{\"company_id\":\"" + company + "\",\"max_count\":5}", "c2");
        Activity companyPicker = AppSession.open(shadowOf(page).getNextStartedActivity());
        ListView list = companyPicker.findViewById(R.id.lv_oa_contact);
        // The company picker lists the company's two people; checking both gives the same answer
        // as the contact picker.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.cheb_is_selected).performClick();
        }
        OldSession.tap(companyPicker, R.id.btnSub);
        assertEquals(result("c2", true, them), web.getLastLoadedUrl());

        // chat opens ChatActivity with the given hxusername as userId.
        call("business.apply.chat", "{\"hxusername\":\"" + li.login.getJSONObject("userinfo").getString("hxusername") + "\"}", "c3");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(li.login.getJSONObject("userinfo").getString("hxusername"), chat.getStringExtra("userId"));
    }

    @Test
    public void businessCommands() throws Exception {
        // The drawing is read from the assets folder, relative to the directory the tests run in.
        byte[] drawing = Files.readAllBytes(Paths.get("src/main/assets/sample.dwg"));
        Phone zhang = new Phone("13800000001", "123456");
        // Both files are uploaded first, so open_doc gets server addresses.
        String dwg = zhang.upload("plan.dwg", drawing);
        String pdf = zhang.upload("spec.pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        openPage();

        // The logged-in user's data: id 2, hxusername u2, no icon.
        assertEquals(result("b1", true, "{\"id\":2,\"name\":\"张工\",\"realname\":\"张工\",\"hxusername\":\"u2\",\"icon_url\":\"\"}"),
                call("business.apply.get_personal_data", "{}", "b1"));
        // show_userinfo opens PersonInfoActivity with a Person extra for that id.
        call("business.show_userinfo", "{\"id\":2}", "b2");
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("张工", ((Person) card.getSerializableExtra("person")).getRealname());
        // The group dialog lists 项目部 and 未分组. Confirming with no choice shows a toast and keeps
        // the dialog open.
        call("business.apply.select_group", "{\"content\":\"选择分组\"}", "b2");
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView groups = pick.findViewById(R.id.grouplist);
        assertEquals(2, groups.getAdapter().getCount());
        assertTrue(texts(groups.getAdapter().getView(0, null, groups)).contains("|项目部|"));
        assertTrue(texts(groups.getAdapter().getView(1, null, groups)).contains("|未分组|"));
        OldSession.tap(pick.findViewById(R.id.dialog_button_argee));
        assertEquals("请选择一个分组", ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isShowing());
        groups.performItemClick(null, 1, 1);
        OldSession.tap(pick.findViewById(R.id.dialog_button_argee));
        // The answer carries the chosen group's id, read from the adapter, and its name.
        String picked = result("b2", true, "{\"id\":" + ((com.lanlevio.youneed.model.Group) groups.getAdapter().getItem(1)).getId() + ",\"name\":\"未分组\"}");
        assertEquals(picked, web.getLastLoadedUrl());
        // Refusing closes the dialog and sends no answer, so the last URL is still the earlier
        // one.
        call("business.apply.select_group", "{}", "b8");
        OldSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_refuse));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(picked, web.getLastLoadedUrl());
        call("business.apply.select_group", "{}", "b3");
        pick = ShadowDialog.getLatestDialog();
        groups = pick.findViewById(R.id.grouplist);
        groups.performItemClick(null, 0, 0);
        OldSession.tap(pick.findViewById(R.id.dialog_button_argee));
        com.lanlevio.youneed.model.Group first = (com.lanlevio.youneed.model.Group) groups.getAdapter().getItem(0);
        assertEquals(result("b3", true, "{\"id\":" + first.getId() + ",\"name\":\"项目部\"}"), web.getLastLoadedUrl());

        // An empty address is refused with a toast.
        call("business.open_doc", "{\"url\":\"\"}", "b4");
        assertEquals("文档地址为空", ShadowToast.getTextOfLatestToast());
        // A dwg document opens the CAD viewer, with the name extra taken from the call.
        call("business.open_doc", "{\"url\":\"" + dwg + "\",\"name\":\"一层平面.dwg\",\"size\":" + drawing.length + "}", "b5");
        Intent opening = AppSession.next(page);
        assertEquals("一层平面.dwg", opening.getStringExtra("name"));
        CADViewerDwgActivity viewer = AppSession.open(opening);
        // Settles at most 100 times while the latest dialog is showing, so the drawing has loaded
        // before its views are read.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) AppSession.settle();
        assertEquals("一层平面.dwg", ((TextView) viewer.findViewById(com.eltalia.android.R.id.drawing_name)).getText().toString());
        // Opening the layers panel lists the drawing's layer names in order.
        viewer.findViewById(com.eltalia.android.R.id.mainLayersButton).performClick();
        AppSession.settle();
        ListView layers = viewer.findViewById(com.eltalia.android.R.id.lvLayers);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < layers.getCount(); i++) {
            names.append(((TextView) layers.getAdapter().getView(i, null, layers).findViewById(com.eltalia.android.R.id.layerNameLbl)).getText()).append('|');
        }
        assertEquals("0|墙体|门窗|标注|", names.toString());
        // Other documents start an ACTION_VIEW intent with a content type; for this pdf the bridge
        // also answers with its fixed content.
        call("business.open_doc", "{\"url\":\"" + pdf + "\"}", "b6");
        Intent other = AppSession.next(page);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("application/pdf", other.getType());
        assertEquals(result("b6", true, "{\"content\":\"打开w文档\"}"), web.getLastLoadedUrl());

        // call_message.create opens TTJDCallActivity. Backing out answers false and finishes the
        // call screen.
        call("call_message.create", "{}", "b7");
        Intent calling = shadowOf(page).getNextStartedActivity();
        assertEquals(TTJDCallActivity.class.getName(), calling.getComponent().getClassName());
        TTJDCallActivity callScreen = AppSession.open(calling);
        callScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppSession.settle();
        assertEquals(result("b7", false, "{\"content\":\"呼叫未发送\"}"), web.getLastLoadedUrl());
        assertTrue(callScreen.isFinishing());
    }

    @Test
    public void scanShareAndLocation() throws Exception {
        openPage();
        // The scanner is started for a result. RESULT_OK with a result extra answers true with
        // that text, and a cancel answers false with an empty result.
        call("code_scanner.scan", "{}", "q1");
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "NS-2026-0017"));
        AppSession.settle();
        assertEquals(result("q1", true, "{\"result\":\"NS-2026-0017\"}"), web.getLastLoadedUrl());
        call("code_scanner.scan", "{}", "q2");
        scan = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(scan, Activity.RESULT_CANCELED, null);
        AppSession.settle();
        assertEquals(result("q2", false, "{\"result\":\"\"}"), web.getLastLoadedUrl());

        // share shows a popup with five labelled buttons.
        call("business.share", "{\"title\":\"施工日志\",\"url\":\"pa/log/3\"}", "h1");
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("微信好友|朋友圈|QQ好友|短信|分享|", texts(share));
        // The SMS button starts ACTION_SENDTO whose body is the title followed directly by the
        // url.
        OldSession.tap(share.findViewById(R.id.btn_share_sms));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("施工日志pa/log/3", sms.getStringExtra("sms_body"));

        // With no location provider set up, get_location answers false.
        assertEquals(result("m1", false, "{\"content\":\"定位失败，请检查定位权限\"}"), call("map.get_location", "{}", "m1"));
        // Once GPS is enabled and has a last known location, get_location answers its latitude and
        // longitude.
        LocationManager lm = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        assertEquals(result("m2", true, "{\"latitude\":30.2741,\"longitude\":120.1551}"), call("map.get_location", "{}", "m2"));

        // Seeds LocationSetting with the address and poi the map screen is expected to pick up.
        LocationSetting.of(page).edit().putString("latitude", "30.2741").putString("longitude", "120.1551")
                .putString("address", "杭州市上城区解放路1号").putString("poi", "工地东门").commit();
        call("map.open_map", "{\"title\":\"选择工地位置\"}", "m3");
        Intent picking = shadowOf(page).getNextStartedActivityForResult().intent;
        // open_map starts ProjectMapInfoActivity for a result.
        Activity map = AppSession.open(picking);
        assertEquals(ProjectMapInfoActivity.class, map.getClass());
        ListView nearby = map.findViewById(R.id.lv_location_nearby);
        // Picks the first nearby entry and confirms with the title's right button.
        nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.main).performClick();
        OldSession.tap(map, R.id.tv_title_right);
        // receiveResult hands the map's result code and intent to the page, as the system would
        // when the map closes.
        shadowOf(page).receiveResult(picking, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppSession.settle();
        assertEquals(result("m3", true, "{\"address\":\"杭州市上城区解放路1号\",\"poi\":\"工地东门\",\"latitude\":30.2741,\"longitude\":120.1551}"),
                web.getLastLoadedUrl());
    }

    @Test
    public void unknownCommandsAndMalformedParameters() throws Exception {
        openPage();
        // Commands the bridge does not handle answer false and name the command.
        assertEquals(result("x1", false, "{\"content\":\"不支持的命令：vessel.open_camera\"}"), call("vessel.open_camera", "{}", "x1"));
        assertEquals(result("x2", false, "{\"content\":\"不支持的命令：company_address_book.chat\"}"), call("company_address_book.chat", "{}", "x2"));
        // text that is no JSON leaves the command without parameters: nothing to look up
        call("store.set_value", "{\"key\":\"draft\",\"value\":\"二层梁板\"}", "x3");
        // Parameters that are not JSON are dropped, so get_value looks up an empty key and answers
        // false.
        assertEquals(result("x4", false, "{\"key\":\"\",\"value\":\"\"}"), call("store.get_value", "key=draft", "x4"));
        // The toast still answers true, but its content is empty.
        assertEquals(result("x5", true, "{\"toast\":\"toast\"}"), call("popup.toast", "保存成功", "x5"));
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}

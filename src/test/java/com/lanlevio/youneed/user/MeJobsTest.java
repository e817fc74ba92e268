/*
 * Drives the me tab's jobs from a logged-in main screen: profile editing, skills, the QR card,
 * growth figures, message alerts, about, help and feedback. Each test taps into a screen, lets
 * AppSession settle the pending work, and checks either the texts shown or what the server keeps.
 * Results from child screens are passed back by hand through Robolectric shadows. A second login
 * via loginAgain shows that values come back from the server rather than from the current screen.
 * The helpers at the end read the alert switches and tap views by their exact text.
 */
package com.lanlevio.youneed.user;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.open;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.tab;
import static com.lanlevio.youneed.AppSession.tap;
import static com.lanlevio.youneed.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.view.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's jobs: profile, skills, QR card, growth figures and settings, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
        // verson is a static on the application class and is reset after each test, so a value one
        // test leaves there cannot reach the next.
        TTJDApplication.verson = null;
    }

    @Test
    public void profileEditsAreStoredAndShowOnTheMeTabAndAfterANewLogin() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.profile_ll));
        Activity profile = open(next(main));
        // The five text rows are edited in turn through the same editor screen, each value paired
        // with its row by index.
        int[] rows = {R.id.ll_name, R.id.compang, R.id.division, R.id.post, R.id.tv_zcheng};
        String[] values = {"张建国", "华东建设集团", "工程部", "施工员", "高级工程师"};
        for (int i = 0; i < rows.length; i++) {
            tap(profile.findViewById(rows[i]));
            Intent edit = next(profile);
            Activity editor = open(edit);
            ((EditText) editor.findViewById(R.id.et_content)).setText(values[i]);
            tap(editor.findViewById(R.id.tv_title_right));
            // Robolectric does not deliver an activity result by itself, so the editor's result
            // code and intent are handed to the profile screen, then the intent that follows is
            // taken.
            shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            next(profile);
        }
        settle();
        tap(profile.findViewById(R.id.ll_sex));
        // Item 1 of the sex dialog is the choice later shown as 女, and the me tab marks it with
        // the girl drawable.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        next(profile);
        settle();
        tap(profile.findViewById(R.id.ll_bir));
        // The year wheel's index counts from 1950, so 1990 - 1950 = 40 picks 1990; month 0 and day
        // 0 are January and the 1st, giving 1990-01-01.
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.year)).setCurrentItem(1990 - 1950);
        ((WheelView) date.findViewById(R.id.month)).setCurrentItem(0);
        ((WheelView) date.findViewById(R.id.day)).setCurrentItem(0);
        tap(date.findViewById(R.id.set));
        next(profile);
        settle();
        tap(profile.findViewById(R.id.ll_address));
        Dialog cities = ShadowDialog.getLatestDialog();
        ((WheelView) cities.findViewById(R.id.year)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.month)).setCurrentItem(2);
        tap(cities.findViewById(R.id.set));
        next(profile);

        // The me tab shows age as a leading space, the current year minus 1990, and 岁; a current
        // year 34 past 1990 gives " 34岁".
        String age = " " + (Calendar.getInstance().get(Calendar.YEAR) - 1990) + "岁";
        // Moving to tab 1 and back to tab 4 rebuilds the me tab from the saved profile.
        tab(main, 1);
        View me = tab(main, 4);
        assertEquals("张建国", ((TextView) me.findViewById(R.id.user_name_tv)).getText().toString());
        TextView ageView = me.findViewById(R.id.tv_age);
        assertEquals(age, ageView.getText().toString());
        assertEquals(R.drawable.girl, shadowOf(ageView.getCompoundDrawables()[0]).getCreatedFromResId());

        main = loginAgain(main);
        tap(tab(main, 4).findViewById(R.id.profile_ll));
        String shown = texts(open(next(main)));
        // After a fresh login, each value, including sex, birthday and address, must appear in the
        // profile followed by the | separator.
        for (String value : new String[]{values[0], values[1], values[2], values[3], values[4], "女", "1990-01-01", "江苏省 苏州市"}) {
            assertTrue(value + " in " + shown, shown.contains(value + "|"));
        }
    }

    @Test
    public void skillsAddedAndRemovedInTheProfileShowOnTheMeTabsSkillLine() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        View me = tab(main, 4);
        // With no skills set, the line shows a prompt instead.
        assertEquals("赶快完善专业技能吧", ((TextView) me.findViewById(R.id.tags_tv)).getText().toString());
        tap(me.findViewById(R.id.profile_ll));
        Activity profile = open(next(main));
        tap(profile.findViewById(R.id.ll_tags));
        Activity skills = open(next(profile));
        // One skill is picked in each of two grids; saving finishes the screen, and the me tab
        // joins the two skills with ·.
        tapItem(skills.findViewById(R.id.ngv1), "安装");
        tapItem(skills.findViewById(R.id.ngv3), "一级建造师");
        tap(skills.findViewById(R.id.tv_title_right));
        next(skills);
        assertTrue(skills.isFinishing());
        tab(main, 1);
        me = tab(main, 4);
        assertEquals("安装·一级建造师", ((TextView) me.findViewById(R.id.tags_tv)).getText().toString());

        tap(profile.findViewById(R.id.ll_tags));
        skills = open(next(profile));
        // ngv0 holds the chosen skills, and tapping 安装 there removes it, leaving only the other
        // skill.
        tapItem(skills.findViewById(R.id.ngv0), "安装");
        tap(skills.findViewById(R.id.tv_title_right));
        next(skills);
        tab(main, 1);
        me = tab(main, 4);
        assertEquals("一级建造师", ((TextView) me.findViewById(R.id.tags_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCardFromTheProfileShowsACodeThatDecodesToTheUsersCard() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.profile_ll));
        Activity profile = open(next(main));
        tap(profile.findViewById(R.id.ll_code));
        Activity card = open(next(profile));
        settle();
        String uid = "" + MyPreferences.getUid(card);
        assertTrue(texts(card).contains("张工|建道号:" + uid + "|"));
        // Native graphics mode gives the ImageView real pixels, which are copied into an int array
        // and decoded with ZXing's QR reader.
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("ttjd://{\"type\":2,\"info\":{\"user_id\":" + uid + "}}", text);
    }

    @Test
    public void growthTimeAndLevelShowTheUsersFiguresFromTheServer() throws Exception {
        // The second login makes the me tab show the server's figures: growth 2 and level Lv.01.
        PMTabFrameWork main = loginAgain(session.login("13800000001", "123456"));
        View me = tab(main, 4);
        assertEquals("2", ((TextView) me.findViewById(R.id.growth_val_tv)).getText().toString());
        assertEquals("Lv.01", ((TextView) me.findViewById(R.id.level_tv)).getText().toString());
        String uid = "" + MyPreferences.getUid(main);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        tap(me.findViewById(R.id.growth_ll));
        String growth = texts(open(next(main)));
        // A new account shows 0 days of age and 0 for yesterday, and the growth list has a row
        // dated today.
        assertTrue(growth, growth.contains("建道号：" + uid + "|建道龄：0天|昨日成长值：0|"));
        assertTrue(growth, growth.contains("累计：2|") && growth.contains("|" + today + "    "));
        tap(me.findViewById(R.id.time_growth_ll));
        Activity time = open(next(main));
        assertTrue(texts(time).contains("建道号：" + uid + "|建道龄：0天|昨日使用时长：0′0″|"));
        // The first row of the usage list is today's, and its value ends with the seconds mark.
        View todayRow = ((ListView) time.findViewById(R.id.lv)).getChildAt(0);
        assertTrue(((TextView) todayRow.findViewById(R.id.title_tv)).getText().toString().startsWith(today));
        assertTrue(((TextView) todayRow.findViewById(R.id.val_tv)).getText().toString().endsWith("″"));
        tap(me.findViewById(R.id.level_ll));
        String level = texts(open(next(main)));
        assertTrue(level, level.contains("张工|01|建道段位：初段|"));
    }

    @Test
    public void messageAlertSwitchesAreKeptAndShownAgainAndLogoutReturnsToTheLogin() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.setting_ll));
        Activity settings = open(next(main));
        tap(settings.findViewById(R.id.new_notification_ll));
        Activity alerts = open(next(settings));
        // Switches read notification, sound, vibrate and speaker in that order, so by default all
        // are on except the speaker.
        assertEquals("1110", switches(alerts));
        tap(alerts.findViewById(R.id.cheb_sound));
        tap(alerts.findViewById(R.id.cheb_speaker));
        // Turning the speaker on makes the audio control use the music stream.
        assertEquals(AudioManager.STREAM_MUSIC, MessageAudioControl.getInstance(alerts).getUserSettingAudioStreamType());
        tap(settings.findViewById(R.id.new_notification_ll));
        alerts = open(next(settings));
        // Reopened, the screen shows sound off and speaker on, so both choices were kept.
        assertEquals("1011", switches(alerts));
        tap(alerts.findViewById(R.id.cheb_notification));
        // Turning notifications off from 1011 gives 0001: vibrate is cleared along with it, while
        // the speaker stays on.
        assertEquals("0001", switches(alerts));
        tap(settings.findViewById(R.id.new_notification_ll));
        assertEquals("0001", switches(open(next(settings))));

        tap(settings.findViewById(R.id.logout_tv));
        // Logout asks for confirmation; tapping the exact 退出 text returns to LoginActivity and
        // finishes both the main and settings screens.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    @Test
    public void aboutChecksTheVersionWithNoUpdateThenWithAnUpdateAsTheScreenDoes() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.setting_ll));
        Activity settings = open(next(main));
        tap(settings.findViewById(R.id.about_ttjd_ll));
        Activity about = open(next(settings));
        // The installed version is current, so checking shows no dialog and settings show no
        // new-version mark.
        assertTrue(texts(about).contains("6.15.0|"));
        tap(about.findViewById(R.id.ll_new_version));
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        tap(tab(main, 4).findViewById(R.id.setting_ll));
        assertEquals(View.GONE, open(next(main)).findViewById(R.id.iv_has_new).getVisibility());

        // an older install of the app: the server's release is an update
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 274;
        // With the package's versionCode lowered, the same check treats the server's release as
        // newer and shows the upgrade prompt. Settings then mark the update, and the reopened
        // about screen names 6.15.0 as the latest.
        tap(about.findViewById(R.id.ll_new_version));
        settle();
        String prompt = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(prompt, prompt.contains("检测到新版本|当前版本|") && prompt.contains("升级|"));
        tap(tab(main, 4).findViewById(R.id.setting_ll));
        assertEquals(View.VISIBLE, open(next(main)).findViewById(R.id.iv_has_new).getVisibility());
        tap(settings.findViewById(R.id.about_ttjd_ll));
        assertTrue(texts(open(next(settings))).contains("最新版本：6.15.0|"));
    }

    @Test
    public void helpPagesOpenTheAddressesBuiltFromTheHostSetting() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.help_ll));
        Activity help = open(next(main));
        tap(help.findViewById(R.id.ll0));
        // Item 0's intent is kept while item 7 is checked first; each URL is the server url plus
        // the help path with the item's type.
        Intent first = next(help);
        tap(help.findViewById(R.id.ll7));
        assertEquals(session.server.url() + "/nsph/sys/service_html?type=7", next(help).getStringExtra("url"));
        String url = session.server.url() + "/nsph/sys/service_html?type=0";
        assertEquals(url, first.getStringExtra("url"));
        Activity page = open(first);
        WebView web = page.findViewById(R.id.wb_app);
        // The page loads its URL later, so the looper is settled up to 50 times until the WebView
        // reports a load.
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            settle();
        }
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackTextIsSentAndKeptWhileAnEmptyOneCannotBeSent() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.suggest_ll));
        Activity suggest = open(next(main));
        View send = suggest.findViewById(R.id.tv_title_right);
        // Send stays disabled until the text box has content.
        assertFalse(send.isEnabled());
        EditText text = ((Lf_SingleEditView) suggest.findViewById(R.id.lf_et_content)).getEditText();
        text.setText("希望增加施工日志导出功能");
        assertTrue(send.isEnabled());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Back with unsent text shows one more dialog instead of leaving; dismissing it keeps the
        // screen open.
        suggest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        suggest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        tap(send);
        next(suggest);
        assertEquals("反馈已经提交", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
        // The sent text is read back from the server as the first feedback entry.
        JSONObject kept = ApiRequestService.getInstance(main).get("nsp2/project/query_demand_feedback").execute().body();
        assertEquals("希望增加施工日志导出功能", kept.getJSONArray("result").getJSONObject(0).getString("content"));
    }

    /** Logs out of the main screen and in again on the login screen that it returns to. */
    private static PMTabFrameWork loginAgain(PMTabFrameWork main) throws Exception {
        // Logs out, logs the seed account back in on the login screen that appears, and returns
        // the new main screen.
        PMTabFrameWork.logout(main, false);
        Activity login = open(next(main));
        ((EditText) login.findViewById(R.id.start_login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.start_login_password)).setText("123456");
        tap(login.findViewById(R.id.start_login_button));
        return open(next(login));
    }

    /** The alert screen's switches, each 1 or 0: notification, sound, vibrate, speaker. */
    private static String switches(Activity alerts) {
        String out = "";
        for (int id : new int[]{R.id.cheb_notification, R.id.cheb_sound, R.id.cheb_vibrate, R.id.cheb_speaker}) {
            // Each checkbox adds one character, so the string's positions follow the id order
            // above.
            out += ((CheckBox) alerts.findViewById(id)).isChecked() ? "1" : "0";
        }
        return out;
    }

    /** Taps the one view under the root that shows just the text. */
    private static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches views whose text merely contains the target, so the views
        // are narrowed to exact matches and exactly one must remain.
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        assertEquals(text, 1, found.size());
        tap(found.get(0));
    }

    /** Taps the item of the grid or list that shows the text. */
    private static void tapItem(View list, String text) throws InterruptedException {
        // Settles first so the grid's items are in place before they are searched.
        settle();
        tapText(list, text);
    }
}

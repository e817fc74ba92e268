/*
 * Covers attendance: clocking in and out, the day's records, the footprint map, team records and
 * statistics, the rules for work days and hours, and the project site a clock-in must be near.
 * Each test starts an AppSession, logs in the first test user and sets, through hostLocation, the
 * position the location settings report. Screens are reached with the helpers shared from
 * WorkJobsTest: tile opens an app, AppSession.next gives the intent a screen last launched, show
 * starts it, and back returns a result to the parent. hostLocation may be called again mid-test;
 * the test then reopens the home screen so the next clock-in is made from the new position.
 */
package com.lanlevio.youneed.app;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.texts;
import static com.lanlevio.youneed.app.WorkJobsTest.back;
import static com.lanlevio.youneed.app.WorkJobsTest.show;
import static com.lanlevio.youneed.app.WorkJobsTest.field;
import static com.lanlevio.youneed.app.WorkJobsTest.tile;
import static com.lanlevio.youneed.app.WorkJobsTest.titleRight;

import static com.lanlevio.youneed.AppSession.settle;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import com.view.wheel.widget.WheelView;
import com.lanlevio.youneed.app.sign.SignFootLatLng;
import com.lanlevio.youneed.app.sign.SignFootsMapActivity;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationSetting;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import android.widget.GridView;
import android.widget.TabHost;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.main.PMTabFrameWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    private AppSession session;
    private PMTabFrameWork main;

    @Before
    public void setUp() throws Exception {
        // Every test gets a fresh session and login; tearDown stops the session whatever the
        // test's outcome.
        session = AppSession.start();
        main = session.login("13800000001", "123456");
        hostLocation("39.9087", "116.3975", "示例市建设路1号");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The host's part: the position the location stand-in reports, and location granted. */
    static void hostLocation(String lat, String lng, String address) {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted on every call, so a second call only moves the position; the
        // address is written as the POI too.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationSetting.of(app).edit().putString("latitude", lat).putString("longitude", lng)
                .putString("address", address).putString("poi", address).commit();
    }

    @Test
    public void clockInAndOutThenTheDaysRecordsFootprintsTeamAndStatistics() throws Exception {
        Activity home = tile(main, "考勤打卡");
        // The assertion message is the whole screen text, so a failure shows what the screen held.
        assertTrue(texts(home), texts(home).contains("上班签到"));
        // iv_sign_true starts the signing screen, which shows the address from the location
        // settings.
        home.findViewById(R.id.iv_sign_true).performClick();
        Activity sign = show(next(home));
        assertTrue(texts(sign).contains("我的位置：示例市建设路1号"));
        ((EditText) sign.findViewById(R.id.et_content)).setText("到场检查");
        sign.findViewById(R.id.iv_sign).performClick();
        settle();
        assertTrue(sign.isFinishing());

        home = tile(main, "考勤打卡");
        String shown = texts(home);
        // texts ends each text with '|', so "到场检查|" matches a text that ends with the remark typed
        // at clock-in.
        assertTrue(shown, shown.contains("到场检查|") && shown.contains("示例市建设路1号|") && shown.contains("下班签退"));
        home.findViewById(R.id.iv_sign_true).performClick();
        sign = show(next(home));
        assertTrue(texts(sign).contains("签  退"));
        sign.findViewById(R.id.iv_sign).performClick();
        settle();
        assertTrue(sign.isFinishing());

        home = tile(main, "考勤打卡");
        // After clocking out the second record row li_dakatwo is visible and no further sign-out
        // is offered.
        assertEquals(View.VISIBLE, home.findViewById(R.id.li_dakatwo).getVisibility());
        assertFalse(texts(home).contains("下班签退"));
        home.findViewById(R.id.zuji_ll).performClick();
        Activity map = show(next(home));
        // The map's footprints are read from its private field: two, the clock-in marked "到"
        // before the clock-out marked "退".
        List<?> feet = (List<?>) field(map, "footLatLngs");
        assertEquals(2, feet.size());
        assertEquals("到", ((SignFootLatLng) feet.get(0)).getText());
        assertEquals("退", ((SignFootLatLng) feet.get(1)).getText());
        // Picking yesterday reloads the footprints; the list object fetched earlier must be
        // emptied in place, since the assertion reads the same reference, and no markers may
        // remain.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((SignFootsMapActivity) map).onTimeSelect(yesterday.getTime());
        settle();
        assertEquals(0, feet.size());
        assertEquals(0, ((List<?>) field(map, "footMarkers")).size());

        home.findViewById(R.id.ll_team_record).performClick();
        shown = texts(show(next(home)));
        assertTrue(shown, shown.contains("张工|") && shown.contains("到场检查|"));
        home.findViewById(R.id.ll_team_statics).performClick();
        shown = texts(show(next(home)));
        assertTrue(shown, shown.contains("考勤统计") && shown.contains("张工|"));
        home.findViewById(R.id.ll_my_record).performClick();
        shown = texts(show(next(home)));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The record screen groups by month, so the yyyy-MM heading (first 7 characters of today)
        // and today's full date must both appear.
        assertTrue(shown, shown.contains("我的记录") && shown.contains(today.substring(0, 7) + "|") && shown.contains(today + "|"));
    }

    @Test
    public void rulesWorkDaysAndTimesThenClockingInFollowsThem() throws Exception {
        Activity home = tile(main, "考勤打卡");
        titleRight(home);
        Activity settings = show(next(home));
        // Default rules: weekdays work, Saturday and Sunday off, 09:00 to 18:00.
        assertTrue(texts(settings).contains("工作日|周六周日|09:00|18:00|"));
        settings.findViewById(R.id.tv_sign_workday).performClick();
        Activity days = show(next(settings));
        // today off (on a weekend, already off: Monday off instead)
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0
        // For example Wednesday gives DAY_OF_WEEK 4, (4+5)%7 = 2, so rl3 is made a day off;
        // Saturday gives 5 and Sunday 6, both replaced by 0, Monday.
        int off = today < 5 ? today : 0;
        // The seven rows rl1 to rl7 stand for Monday to Sunday by index.
        days.findViewById(new int[]{R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7}[off]).performClick();
        titleRight(days);
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.ll_sign_starttime).performClick();
        Activity times = show(next(settings));
        times.findViewById(R.id.tv_sign_stoptime).performClick();
        // A stop time of 06:00 lies before the default start of 09:00 and is refused with
        // "请选择正确时间".
        pick(6, 0);
        assertEquals("请选择正确时间", ShadowToast.getTextOfLatestToast());
        times.findViewById(R.id.tv_sign_starttime).performClick();
        // With start 05:30 the stop time 17:00 is accepted, and saving reports "创建成功".
        pick(5, 30);
        times.findViewById(R.id.tv_sign_stoptime).performClick();
        pick(17, 0);
        titleRight(times);
        settle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        titleRight(home);
        String shown = texts(show(next(home)));
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // Expected label: work days are Monday to Friday without the off day, rest days the rest,
        // both in week order; for off = 2 that is "周一周二周四周五" and "周三周六周日".
        String work = "", rest = "";
        for (int d = 0; d < 7; d++) {
            if (d < 5 && d != off) work += names[d];
            else rest += names[d];
        }
        assertTrue(shown, shown.contains("|" + work + "|" + rest + "|05:30|17:00|"));
        settings.findViewById(R.id.ll_sign_starttime).performClick();
        // Reopening the time screen shows the new hours in its notice text.
        assertTrue(texts(show(next(settings))).contains("项目作息时间调整为05:30-17:00|"));

        home = tile(main, "考勤打卡");
        shown = texts(home);
        // Today is a rest day either way: it was made the off day, or it is a weekend, which stays
        // off.
        assertTrue(shown, shown.contains("今日休息，无需签到") && shown.contains("(休息日)") && shown.contains("作息时间：05:30-17:00"));
        home.findViewById(R.id.iv_sign_true).performClick();
        // Clocking in on a rest day is still recorded, marked " (休息)" on the home screen.
        show(next(home)).findViewById(R.id.iv_sign).performClick();
        settle();
        assertTrue(texts(tile(main, "考勤打卡")).contains(" (休息)|"));

        // every day made a work day: no rest day is left on the label
        settings.findViewById(R.id.tv_sign_workday).performClick();
        Intent editing = next(settings);
        days = show(editing);
        // rl6 and rl7 are Saturday and Sunday; settle runs between the two taps so the first
        // change is applied before the second.
        days.findViewById(R.id.rl6).performClick();
        settle();
        days.findViewById(R.id.rl7).performClick();
        titleRight(days);
        back(settings, editing, days);
        // With no rest day left the label reads "每天" and the rest-day part is empty, leaving "||".
        assertTrue(texts(settings), texts(settings).contains("|每天||"));
    }

    @Test
    public void placeSetFromTheSettingsThenClockingInFarAwayIsRefused() throws Exception {
        Activity home = tile(main, "考勤打卡");
        titleRight(home);
        Activity settings = show(next(home));
        settings.findViewById(R.id.pAddressLl).performClick();
        Intent editing = next(settings);
        Activity info = show(editing);
        ListView rows = (ListView) info.findViewById(R.id.lv);
        // Row 2 of the project information list starts the map picker; confirming it keeps the
        // current position as the site.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent picking = next(info);
        Activity map = show(picking);
        titleRight(map);
        back(info, picking, map);
        assertTrue(texts(info).contains("示例市建设路1号"));

        // the host moves the phone 30 km away: the clock-in is refused as the screen reports it
        hostLocation("40.1787", "116.3975", "远郊某地");
        // 40.1787 is 0.27 degrees north of the site's 39.9087, about 0.27 × 111 km ≈ 30 km, far
        // outside any site radius; the home screen still names the saved site.
        home = tile(main, "考勤打卡");
        assertTrue(texts(home).contains("项目地点：示例市建设路1号"));
        home.findViewById(R.id.iv_sign_true).performClick();
        Activity sign = show(next(home));
        sign.findViewById(R.id.iv_sign).performClick();
        settle();
        // The refusal shows "签到失败" and the signing screen stays open.
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());

        // back at the site it is taken
        hostLocation("39.9090", "116.3978", "示例市建设路1号");
        // The new position is 0.0003 degrees off in each direction, some tens of metres, and the
        // clock-in goes through, after which sign-out is offered.
        home = tile(main, "考勤打卡");
        home.findViewById(R.id.iv_sign_true).performClick();
        sign = show(next(home));
        sign.findViewById(R.id.iv_sign).performClick();
        settle();
        assertTrue(sign.isFinishing());
        assertTrue(texts(tile(main, "考勤打卡")).contains("下班签退"));
    }

    /** Turns the time dialog's wheels to the hour and minute and confirms. */
    static void pick(int hour, int minute) throws Exception {
        // settle lets the time dialog appear before it is fetched as the latest dialog.
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.mins)).setCurrentItem(minute);
        d.findViewById(R.id.set).performClick();
    }

}

/*
 * Checks three pieces of local data handling: greenDAO storage of a project and its groups, the
 * mobile number check, and the pinyin and lunar-calendar text helpers. The database test builds a
 * fresh session, writes through the DAOs, clears the cache and reads back. The other two tests
 * only call static or singleton helpers with fixed inputs.
 */
package com.lanlevio.youneed.greendao.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevio.youneed.common.utils.Validator;
import com.view.calendar.LunarCalendar;
import com.view.contact.CharacterParser;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnDataRulesTest {

    private DaoSession session() {
        // A null database name gives SQLiteOpenHelper an in-memory database, so each call starts
        // from an empty schema and tests share no rows.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void projectKeepsEveryColumnAndFindsItsGroups() {
        DaoSession session = session();
        Project project = new Project();
        project.setId(7L);
        project.setS_id(70L);
        project.setName("一号楼");
        project.setMembers_count(12);
        project.setSg_per(0.25f);
        project.setIs_manager(true);
        // 3000000000 is above the int maximum of 2147483647, so this checks that the column keeps
        // a full long.
        project.setEnable_days(3000000000L);
        project.setChanzhi_per("0.5");
        session.getProjectDao().insertOrReplace(project);

        Group office = new Group();
        office.setName("项目部");
        // Only this group points at project 7; the other points at 8, so getGroups must filter by
        // the project key rather than return every group.
        office.setProject(7L);
        Group other = new Group();
        other.setName("别的项目");
        other.setProject(8L);
        session.getGroupDao().insertOrReplaceInTx(Arrays.asList(office, other));
        // Clearing the identity scope makes load read the row back from the database instead of
        // returning the cached object that was just inserted.
        session.clear();

        Project loaded = session.getProjectDao().load(7L);
        assertEquals(70L, loaded.getS_id());
        assertEquals("一号楼", loaded.getName());
        assertEquals(12, loaded.getMembers_count());
        assertEquals(0.25f, loaded.getSg_per(), 0f);
        assertTrue(loaded.getIs_manager());
        assertEquals(3000000000L, loaded.getEnable_days());
        assertEquals("0.5", loaded.getChanzhi_per());
        List<Group> groups = loaded.getGroups();
        assertEquals(1, groups.size());
        assertEquals("项目部", groups.get(0).getName());
    }

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(Validator.isMobile("13800138000"));
        // Surrounding spaces are accepted, so the check trims before matching; the rejected cases
        // cover a second digit of 2, ten digits, twelve digits and null.
        assertTrue(Validator.isMobile(" 19912345678 "));
        assertFalse(Validator.isMobile("12800138000"));
        assertFalse(Validator.isMobile("1380013800"));
        assertFalse(Validator.isMobile("138001380001"));
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void namesSortByPinyinAndCellsShowTheLunarDay() {
        assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
        // Letters that are not Chinese pass through unchanged, and pinyin syllables are joined
        // with no separator.
        assertEquals("abcli", CharacterParser.getInstance().getSelling("abc李"));
        LunarCalendar lunar = new LunarCalendar();
        // 2024-02-10 is the first day of a lunar month: with false the month name is returned,
        // with true the day name; on other days, as 2024-02-29 shows, false gives the day name.
        assertEquals("正月", lunar.getLunarDate(2024, 2, 10, false));
        assertEquals("初一", lunar.getLunarDate(2024, 2, 10, true));
        assertEquals("二十", lunar.getLunarDate(2024, 2, 29, false));
        // A leap month's first day shows the month name with the leap marker.
        assertEquals("闰二月", lunar.getLunarDate(2023, 3, 22, false));
    }
}

/*
 * Robolectric checks of two utility rules: a list's height is set to the sum of its items'
 * measured heights plus one divider between each pair of items, and deleting stays allowed until
 * thirty days of seconds have passed since the start time.
 */
package com.lanlevio.youneed.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListAndTimeRulesTest {

    @Test
    public void listHeightIsItemsPlusDividersBetweenThem() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new ViewGroup.LayoutParams(100, 10));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        int item = measureItem(list);
        ListviewHeightUtil.setListViewHeightBasedOnChildren(list);
        // With three rows and a divider height of 2, only the two gaps between rows count, so the
        // expected height is three row heights plus 4 pixels.
        assertEquals(3 * item + 2 * 2, list.getLayoutParams().height);
    }

    private static int measureItem(ListView list) {
        android.view.View v = list.getAdapter().getView(0, null, list);
        // Both spec arguments 0 are UNSPECIFIED with size 0, so the row reports its natural
        // height.
        v.measure(0, 0);
        return v.getMeasuredHeight();
    }

    @Test
    public void deletingIsAllowedOnlyWithinThirtyDays() {
        // 30 * 86400 is 2,592,000 seconds: exactly thirty days is still inside the window, one
        // second more is outside, and an empty start never counts as outside.
        assertFalse(TimeQuantumUtils.isOutTimeLine("1000", String.valueOf(1000 + 30 * 86400)));
        assertTrue(TimeQuantumUtils.isOutTimeLine("1000", String.valueOf(1001 + 30 * 86400)));
        assertFalse(TimeQuantumUtils.isOutTimeLine("", "5"));
    }
}

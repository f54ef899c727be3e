package com.cx.module.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The festival and solar-term badges of the day timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayLookupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayGetsItsFestivalAndSolarTerm() {
        assertEquals("中秋节", context.getString(HolidayLookup.getHolidayInfo(2015, 9, 27).getItems()[0].name));
        // Two festivals on one day, in table order.
        HolidayEntry[] newYear = HolidayLookup.getHolidayInfo(2012, 1, 1).getItems();
        assertEquals("腊八节", context.getString(newYear[0].name));
        assertEquals("元旦", context.getString(newYear[1].name));
        // 10-31 carries its own name, not the 10-01 one it was copied from.
        HolidayEntry halloween = HolidayLookup.getHolidayInfo(2014, 10, 31).getItems()[0];
        assertEquals("万圣节", context.getString(halloween.name));
        assertEquals(49, halloween.index);
        assertTrue(HolidayLookup.getHolidayInfo(2015, 9, 28).isEmpty());

        assertEquals("冬至", context.getString(SolarTermTable.getSolarTerm(2016, 12, 21).name));
        assertTrue(SolarTermTable.getSolarTerm(2016, 12, 22).isEmpty());
    }
}

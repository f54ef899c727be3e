package com.cx.module.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cx.tools.utils.LunarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The festival and solar-term badges of the day timeline, and the lunar calendar they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayLookupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayGetsItsFestivalAndSolarTerm() {
        assertEquals("中秋节", context.getString(HolidayLookup.getHolidayInfo(2015, 9, 27).getItems()[0].name));
        // Two festivals on one day, in table order.
        HolidayEntry[] newYear = HolidayLookup.getHolidayInfo(2012, 1, 1).getItems();
        assertEquals("元旦", context.getString(newYear[0].name));
        assertEquals("腊八节", context.getString(newYear[1].name));
        // 10-31 carries its own name, not the 10-01 one it was copied from.
        HolidayEntry halloween = HolidayLookup.getHolidayInfo(2014, 10, 31).getItems()[0];
        assertEquals("万圣节", context.getString(halloween.name));
        assertEquals(49, halloween.index);
        assertTrue(HolidayLookup.getHolidayInfo(2015, 9, 28).isEmpty());

        assertEquals("冬至", context.getString(SolarTermTable.getSolarTerm(2016, 12, 21).name));
        assertTrue(SolarTermTable.getSolarTerm(2016, 12, 22).isEmpty());
    }

    /**
     * Every solar term of the 2012-2016 table falls on the day the term formula gives, and no other
     * day of those years has one.
     */
    @Test
    public void lunarDateAgreesWithTheTermTable() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2012, Calendar.JANUARY, 1);
        while (day.get(Calendar.YEAR) <= 2016) {
            int y = day.get(Calendar.YEAR);
            int m = day.get(Calendar.MONTH) + 1;
            int d = day.get(Calendar.DAY_OF_MONTH);
            HolidayIcon term = SolarTermTable.getSolarTerm(y, m, d);
            String computed = new LunarDate(y, m - 1, d).getSolarTerm();
            if (term.isEmpty()) {
                assertNull(y + "-" + m + "-" + d, computed);
            } else {
                assertEquals(y + "-" + m + "-" + d, context.getString(term.name), computed);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void lunarDateAndFestivals() {
        LunarDate midAutumn = new LunarDate(2015, Calendar.SEPTEMBER, 27);
        assertEquals(2015, midAutumn.getLunarYear());
        assertEquals(8, midAutumn.getLunarMonth());
        assertEquals(15, midAutumn.getLunarDay());
        assertEquals("中秋节", midAutumn.getLunarFestival());
        // The last day of the twelfth month is New Year's Eve, whether it is the 29th or the 30th.
        assertEquals("除夕", new LunarDate(2015, Calendar.FEBRUARY, 18).getLunarFestival());
        assertEquals("除夕", new LunarDate(2016, Calendar.FEBRUARY, 7).getLunarFestival());
        assertEquals("春节", new LunarDate(2016, Calendar.FEBRUARY, 8).getLunarFestival());
        assertEquals("国庆节", new LunarDate(2016, Calendar.OCTOBER, 1).getSolarFestival());
        assertNull(new LunarDate(2016, Calendar.OCTOBER, 2).getSolarFestival());
    }
}

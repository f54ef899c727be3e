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

    /**
     * Photos are tagged with the solar term of their day when they are analysed.
     */
    @Test
    public void lunarDateGivesTheSolarTermOfADay() {
        assertEquals("冬至", new LunarDate(2015, Calendar.DECEMBER, 22).getSolarTerm());
        assertEquals("清明", new LunarDate(2016, Calendar.APRIL, 4).getSolarTerm());
        assertEquals("立春", new LunarDate(2013, Calendar.FEBRUARY, 4).getSolarTerm());
        assertEquals("小寒", new LunarDate(2012, Calendar.JANUARY, 6).getSolarTerm());
        assertNull(new LunarDate(2016, Calendar.APRIL, 5).getSolarTerm());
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

/*
 * Checks that EverDateUtils parses server timestamps, returns -1 for unreadable or null creation
 * dates, and labels dates as today or recent by calendar day rather than by elapsed hours.
 */
package com.dorvevo.evernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class EverDateUtilsTest {
    @Test
    public void parsesServerDatesInUtcAndWithOffsets() {
        assertEquals(1459513800000L, EverDateUtils.parseTimestamp("2016-04-01T12:30:00Z"));
        // 14:30 at +0200 is 12:30 UTC, so both strings must give the same epoch milliseconds.
        assertEquals(1459513800000L, EverDateUtils.parseTimestamp("2016-04-01T14:30:00+0200"));
    }

    @Test
    public void anUnreadableOrMissingDateGivesMinusOne() {
        assertEquals(-1L, EverDateUtils.parseCurrentUserCreatedAt("yesterday"));
        assertEquals(-1L, EverDateUtils.parseCurrentUserCreatedAt(null));
    }

    @Test
    public void relativeDayLabelsFollowCalendarDays() {
        Calendar day = Calendar.getInstance();
        // 00:01 today counts as today. Two minutes back is 23:59 yesterday, which is not today but
        // still recent. One more day back, 23:59 two days ago, is no longer recent.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 1);
        assertTrue(EverDateUtils.isToday(day.getTime()));
        day.add(Calendar.MINUTE, -2);
        assertFalse(EverDateUtils.isToday(day.getTime()));
        assertTrue(EverDateUtils.isRecent(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(EverDateUtils.isRecent(day.getTime()));
    }
}

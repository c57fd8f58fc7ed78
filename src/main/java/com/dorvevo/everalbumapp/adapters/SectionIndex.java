/*
 * Maps adapter positions in a sectioned list to cursor positions and header labels. In that list
 * each section is one header row followed by its item rows. The constructor reads a section cursor
 * once, taking text from column 0, a timestamp from column 1 and the item count from column 2. It
 * records each header's adapter position in sectionStarts and headers, then closes the cursor.
 * Later lookups binary-search sectionStarts, which depends on those positions rising.
 */
package com.dorvevo.everalbumapp.adapters;

import android.database.Cursor;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.evernet.EverDateUtils;

import java.util.Arrays;
import java.util.Date;

public class SectionIndex {
    /**
     * Adapter positions of header rows, one slot per section row, in ascending order as the binary
     * search requires.
     */
    private final int[] sectionStarts;
    private final int count;
    private final SparseArray<SectionHeader> headers;

    public SectionIndex(Cursor cursor, int sortType) {
        // A null cursor yields zero sections: the loop does not run and the finally block skips
        // close.
        count = cursor == null ? 0 : cursor.getCount();
        sectionStarts = new int[count];
        headers = new SparseArray<>(count);

        int sectionStart = 0;

        try {
            for (int sectionNumber = 0; sectionNumber < count; sectionNumber++) {
                if (cursor.moveToPosition(sectionNumber)) {
                    SectionHeader header;
                    long timestamp = cursor.getLong(1);
                    // A zero timestamp selects the literal text in column 0; otherwise the title
                    // is formatted from the timestamp according to sortType.
                    if (timestamp == 0) {
                        header = new SectionHeader(cursor.getString(0));
                    } else {
                        header = new SectionHeader(timestamp, sortType);
                    }
                    sectionStarts[sectionNumber] = sectionStart;
                    headers.append(sectionStart, header);

                    // The next header comes after this header row and its items. For example,
                    // counts 3 and 2 put headers at 0 and 4, with items at 1–3 and 5–6.
                    sectionStart += cursor.getInt(2) + 1;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean isHeader(int adapterPosition) {
        return hasSections() && headers.get(adapterPosition) != null;
    }

    public int getCount() {
        return hasSections() ? count : 0;
    }

    public SectionHeader getHeader(int adapterPosition) {
        SectionHeader header = headers.get(adapterPosition);
        if (header == null) {
            throw new RuntimeException("A header does not exist at position=" + adapterPosition);
        }
        return header;
    }

    /**
     * Subtracts the number of headers that come before the position. With starts {0,4}, position 2
     * gives 2 − 1 = 1, and position 5 gives 5 − 2 = 3.
     */
    public int toCursorPosition(int adapterPosition) {
        return adapterPosition - findSectionIndex(adapterPosition);
    }

    /**
     * Returns the adapter position of the nearest header before the position, or -1 for position 0
     * or no sections. With starts {0,4}, position 5 gives 4, and header position 4 gives 0.
     */
    public int getPrecedingSectionStart(int adapterPosition) {
        int sectionStart = -1;

        if (hasSections() && adapterPosition != 0) {
            int sectionIndex = findSectionIndex(adapterPosition) - 1;
            if (sectionIndex >= 0 && sectionIndex <= sectionStarts.length) {
                sectionStart = sectionStarts[sectionIndex];
            }
        }

        return sectionStart;
    }

    public SectionHeader getHeaderForItem(int adapterPosition) {
        int headerPosition = getPrecedingSectionStart(adapterPosition);
        return headerPosition == -1 ? null : getHeader(headerPosition);
    }

    /**
     * A found index or an insertion point both equal the count of header positions below
     * adapterPosition. For example, 5 in {0,4} is not found, so its insertion point is 2.
     */
    private int findSectionIndex(int adapterPosition) {
        int index;
        if (!hasSections()) {
            index = 0;
        } else {
            index = Arrays.binarySearch(sectionStarts, adapterPosition);
            if (index < 0) {
                index = -index - 1;
            }
        }
        return index;
    }

    public boolean hasSections() {
        return count > 0 && sectionStarts != null && sectionStarts.length > 0;
    }

    public static class SectionHeader {
        private final String text;

        public SectionHeader(String text) {
            this.text = text;
        }

        public SectionHeader(long timestamp, int sortType) {
            this.text = formatTitle(timestamp, sortType);
        }

        private String formatTitle(long timestamp, int sortType) {
            Date date = new Date(timestamp);
            String sectionTitle;
            // Type 1 gives day-relative labels, type 2 gives month and year, and any other type
            // gives an empty title.
            switch (sortType) {
                case 1:
                    sectionTitle = formatRelativeDate(date);
                    break;
                case 2:
                    sectionTitle = formatTime(date);
                    break;
                default:
                    sectionTitle = "";
                    break;
            }
            return sectionTitle;
        }

        public String getText() {
            return text;
        }

        /**
         * Checks run from most recent to oldest, and the first match wins.
         */
        private String formatRelativeDate(Date date) {
            if (EverDateUtils.isToday(date)) {
                return DorvevoApp.getInstance().getString(R.string.today);
            } else if (EverDateUtils.isRecent(date)) {
                return DorvevoApp.getInstance().getString(R.string.yesterday);
            } else if (EverDateUtils.isThisYear(date)) {
                return EverDateUtils.WEEKDAY_MONTH_DAY_FORMAT.format(date);
            } else {
                return EverDateUtils.WEEKDAY_FULL_FORMAT.format(date);
            }
        }


        private String formatTime(Date date) {
            return EverDateUtils.MONTH_YEAR_FORMAT.format(date);
        }
    }
}

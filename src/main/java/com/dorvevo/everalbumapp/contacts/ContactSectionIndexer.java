package com.dorvevo.everalbumapp.contacts;

import android.widget.SectionIndexer;

import com.dorvevo.everalbumapp.StringUtils;

import java.util.Arrays;

/**
 * Maps flat list positions to address-book sections, built from parallel titles and counts arrays.
 */
public class ContactSectionIndexer implements SectionIndexer {

    private String[] sectionTitles;
    // Unlike Cursor#getExtras#BUNDLE_KEY_ADDRESS_BOOK_INDEX_COUNTS this will contain the
    // actual start position for each section, not just the count
    private int[] sectionStartPositions;
    private int totalCount;


    /**
     * The titles array is modified in place and then returned by getSections().
     */
    public ContactSectionIndexer(String[] titles, int[] counts) {
        if (titles == null || counts == null) {
            throw new NullPointerException();
        }

        if (titles.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }

        sectionTitles = titles;
        sectionStartPositions = new int[counts.length];
        int startPosition = 0;

        for (int i = 0; i < counts.length; i++) {
            // Null or empty titles become " ", and other titles are trimmed. Counts {3,0,2} give
            // starts {0,3,3} and totalCount 5.
            if (StringUtils.isNullOrEmpty(sectionTitles[i])) {
                sectionTitles[i] = " ";
            } else if (!sectionTitles[i].equals(" ")){
                sectionTitles[i] = sectionTitles[i].trim();
            }

            sectionStartPositions[i] = startPosition;
            startPosition += counts[i];
        }

        totalCount = startPosition;
    }


    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    /**
     * @return the position in a flat list matching the given section, or -1
     * if the section is beyond the bounds of sectionTitles
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sectionTitles.length) {
            return -1;
        }
        return sectionStartPositions[section];
    }

    /**
     *
     * @param position The position in the flat list of items that are grouped into sections
     * @return the section into which a particular position falls, or -1 if the
     * position isn't valid.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position  < 0 || position >= totalCount) return -1;
        // With starts {0,3,3}, position 4 returns -4, giving section 2. Zero counts repeat a
        // start, and an exact hit may then land on any of the equal entries.
        int index = Arrays.binarySearch(sectionStartPositions, position);
        while (index >= 0 && index + 1 < sectionStartPositions.length
                && sectionStartPositions[index + 1] == position) {
            index++;
        }

        // Binary search returns -(insertion point) - 1 if the value isn't found.
        // Since we want the section into which this position falls, we want the
        // section that starts just before the insertion point.
        return index < 0 ? -index - 2 : index;
    }
}

/*
 * Checks that a Memorable keeps its id and its capture time in separate fields, whether it is set
 * through MemorableBuilder or made from a Story album cover by fromDto.
 */
package com.dorvevo.c.memorables;

import static org.junit.Assert.assertEquals;

import com.dorvevo.model.Story;

import org.junit.Test;

import java.util.Date;

public class MemorableBuilderTest {

    @Test
    public void aParsedMemorableKeepsItsIdAndCaptureTimeApart() {
        Memorable memorable = new Memorable.MemorableBuilder()
                .withMemorableId(12L)
                .withCapturedAt(1500000000000L)
                .build();

        // The id and the time have distinct values, so if the two fields were swapped these
        // assertions would fail.
        assertEquals(12L, memorable.getMemorableId());
        assertEquals(1500000000000L, memorable.getCapturedAt());
    }

    @Test
    public void aStoryCoverPhotoBecomesAMemorableWithItsIdAndCaptureTime() {
        Story.Album cover = Story.Album.withId(34L);
        // The cover's capture time is a Date; fromDto must give back its millisecond value,
        // 1400000000000.
        cover.capturedAt = new Date(1400000000000L);

        Memorable memorable = Memorable.fromDto(cover);

        assertEquals(34L, memorable.getMemorableId());
        assertEquals(1400000000000L, memorable.getCapturedAt());
    }
}

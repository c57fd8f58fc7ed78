/*
 * Checks that StoryDeserializer reads a header date ending in Z as UTC, whatever the device's
 * default time zone.
 */
package com.dorvevo.everalbumapp;

import static org.junit.Assert.assertEquals;

import com.dorvevo.evermodels.Story;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.TimeZone;

public class StoryDeserializerTest {
    @Test
    public void aServerDateInUtcKeepsItsTimeOnADeviceInAnotherZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Story story = new StoryDeserializer().deserialize(new JsonParser()
                    .parse("{\"header\":{\"title\":\"Trip\",\"date\":\"2016-04-01T12:30:00Z\"}}"), Story.class, null);
            // 2016-04-01T12:30:00Z is 1459513800000 ms. Read as New York time (UTC-4 in April), it
            // would come out four hours later.
            assertEquals(1459513800000L, story.header.date.getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

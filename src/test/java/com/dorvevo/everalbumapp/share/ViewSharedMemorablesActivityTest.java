package com.dorvevo.everalbumapp.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.model.Memorable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class ViewSharedMemorablesActivityTest {

    /** An incoming share lists its memorables; tapping one opens the lightbox on the shared ids. */
    @Test
    public void sharedMemorablesAreListedAndOpenInTheLightbox() {
        Memorable first = new Memorable.Builder().setMemorableType("Item").build();
        first.setMemorableId(31);
        Memorable second = new Memorable.Builder().setMemorableType("Item").build();
        second.setMemorableId(32);
        Intent incoming = ViewSharedMemorablesActivity.createIntent(RuntimeEnvironment.getApplication(),
                Arrays.asList(first, second));
        ViewSharedMemorablesActivity screen = Robolectric.buildActivity(ViewSharedMemorablesActivity.class, incoming)
                .setup().get();

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent lightbox = shadowOf(screen).getNextStartedActivity();
        assertEquals(LightboxActivity.class.getName(), lightbox.getComponent().getClassName());
        assertArrayEquals(new long[] {31, 32}, lightbox.getLongArrayExtra("memorable_ids_key"));
    }
}

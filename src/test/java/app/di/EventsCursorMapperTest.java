package app.di;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.provider.CalendarContract.Instances;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EventsCursorMapperTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void mapsInstanceRowsWithPlaceholdersSkippingConfidentialAndRepeatedRows() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{Instances.EVENT_ID, Instances.TITLE, Instances.BEGIN,
                Instances.END, Instances.START_DAY, Instances.END_DAY, Instances.ALL_DAY, Instances.ACCESS_LEVEL,
                Instances.EVENT_LOCATION, Instances.DISPLAY_COLOR});
        cursor.addRow(new Object[]{1L, "Standup", 1000L, 2000L, 5, 5, 0, 0, null, 0xff0000});
        cursor.addRow(new Object[]{2L, "  ", 3000L, 4000L, 5, 5, 0, 2, "Office", 0xff0000});
        cursor.addRow(new Object[]{3L, null, 5000L, 6000L, 6, 6, 1, 0, "", 0xff0000});
        cursor.addRow(new Object[]{4L, "Secret", 7000L, 8000L, 6, 6, 0, 1, "", 0xff0000});
        cursor.addRow(new Object[]{1L, "Standup", 1000L, 2000L, 5, 5, 0, 0, null, 0xff0000});
        List<CalendarEvent> events = new ArrayList<>();
        TimeZone zone = TimeZone.getTimeZone("Europe/Berlin");

        new EventsCursorMapper(zone, events, new YuMapper(context)).invoke(cursor);

        List<String> titles = new ArrayList<>();
        for (CalendarEvent event : events) {
            titles.add(event.title);
        }
        assertEquals(List.of("Standup", "Busy", "No title"), titles);
        assertEquals(new CalendarEvent(1L, "Standup", 1000L, 2000L, 5, 5, false, 0, zone, "", 0xff0000), events.get(0));
        assertEquals(true, events.get(2).allDay);
    }
}

/*
 * Checks how calendar instance rows become CalendarEvent values and what the home screen shows
 * from them. A ContentProvider registered under the calendar authority answers every query with
 * the same MatrixCursor, whose rows each test adds before starting HomeActivity. The events
 * feature is switched on in the default preferences file before any activity reads it. One test
 * grants READ_CALENDAR and checks the mapping; the other leaves it ungranted and checks that no
 * event is shown and the permission is requested.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;
import android.view.View;

import dralalio.launcher.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EventsCursorMapperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The instance rows the system's calendar answers with. */
    private final MatrixCursor cursor = new MatrixCursor(new String[]{Instances.EVENT_ID, Instances.TITLE, Instances.BEGIN,
            Instances.END, Instances.START_DAY, Instances.END_DAY, Instances.ALL_DAY, Instances.ACCESS_LEVEL,
            Instances.EVENT_LOCATION, Instances.DISPLAY_COLOR});

    @Before
    public void registerCalendar() {
        // Registered before each test so the activity's query reaches it; uri, projection,
        // selection and order are ignored, so every query sees the same rows.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The same cursor object is handed out each time, so its position carries over
                // from one query to the next.
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The default preferences file is the package name plus _preferences; commit writes
        // synchronously, so the activity sees the flag when it starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true).commit();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theHomeShowsTheNextEventMappedWithPlaceholdersSkippingConfidentialAndRepeatedRows() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        cursor.addRow(new Object[]{1L, "Standup", 1000L, 2000L, 5, 5, 0, 0, null, 0xff0000});
        cursor.addRow(new Object[]{2L, "  ", 3000L, 4000L, 5, 5, 0, 2, "Office", 0xff0000});
        cursor.addRow(new Object[]{3L, null, 5000L, 6000L, 6, 6, 1, 0, "", 0xff0000});
        cursor.addRow(new Object[]{4L, "Secret", 7000L, 8000L, 6, 6, 0, 1, "", 0xff0000});
        cursor.addRow(new Object[]{1L, "Standup", 1000L, 2000L, 5, 5, 0, 0, null, 0xff0000});

        // setup drives the activity through create, start and resume before the assertions read
        // its views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.eventsView.getVisibility());
        // Only the ending is checked: the first event's title after a separator.
        assertTrue(home.eventsView.getText().toString().endsWith(", Standup"));

        // Rewound to before the first row so loadEvents reads all five rows again.
        cursor.moveToPosition(-1);
        List<CalendarEvent> events = home.calendar.loadEvents(0L, 10000L);
        List<String> titles = new ArrayList<>();
        for (CalendarEvent event : events) {
            titles.add(event.title);
        }
        // Traced by row: 1 is kept as Standup, 2 has a blank title and access level 2 and becomes
        // Busy, 3 has a null title and becomes No title, 4 with access level 1 is dropped, and 5
        // repeats row 1 and is dropped.
        assertEquals(List.of("Standup", "Busy", "No title"), titles);
        // Row 1 in full: all_day 0 becomes false, the null location an empty string, and the zone
        // is the default one.
        assertEquals(new CalendarEvent(1L, "Standup", 1000L, 2000L, 5, 5, false, 0, TimeZone.getDefault(), "", 0xff0000), events.get(0));
        // Row 3 had all_day set to 1.
        assertEquals(true, events.get(2).allDay);
    }

    @Test
    public void withoutTheCalendarPermissionTheHomeAsksForItAndShowsNoEvent() {
        cursor.addRow(new Object[]{1L, "Standup", 1000L, 2000L, 5, 5, 0, 0, null, 0xff0000});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.eventsView.getVisibility());
        // Nothing is returned although the cursor holds a row.
        assertEquals(0, home.calendar.loadEvents(0L, 10000L).size());
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}

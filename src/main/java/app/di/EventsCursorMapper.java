/*
 * Reads calendar rows from a Cursor and appends each one as a CalendarEvent to a list supplied by
 * the caller, filling in missing titles and locations. It runs as a one-argument Kotlin function:
 * it walks the cursor from its current position to the end and returns Unit, so the list is its
 * only output.
 */
package app.di;

import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class EventsCursorMapper
  extends Lambda
  implements Function1
{
  public final TimeZone timeZone;
  public final List<CalendarEvent> events;
  public final CalendarEventSource mapper;
  
  public EventsCursorMapper(TimeZone timeZone, List<CalendarEvent> events, CalendarEventSource mapper)
  {
    super(1);
    this.timeZone = timeZone;
    this.events = events;
    this.mapper = mapper;
  }
  
  @Override
  public Object invoke(Object rows)
  {
    Cursor cursor = (Cursor) rows;
    // Column indexes are looked up once before the loop rather than on every row.
    int eventIdColumn = cursor.getColumnIndex("event_id");
    int titleColumn = cursor.getColumnIndex("title");
    int beginColumn = cursor.getColumnIndex("begin");
    int endColumn = cursor.getColumnIndex("end");
    int startDayColumn = cursor.getColumnIndex("startDay");
    int endDayColumn = cursor.getColumnIndex("endDay");
    int allDayColumn = cursor.getColumnIndex("allDay");
    int accessLevelColumn = cursor.getColumnIndex("accessLevel");
    int locationColumn = cursor.getColumnIndex("eventLocation");
    int colorColumn = cursor.getColumnIndex("displayColor");
    while (cursor.moveToNext())
    {
      int accessLevel = cursor.getInt(accessLevelColumn);
      String title;
      if (cursor.isNull(titleColumn)) {
        title = null;
      } else {
        title = cursor.getString(titleColumn);
      }
      // A null title is treated like an empty one, so it also gets a placeholder from the
      // blank-title check below.
      if (title == null) {
        title = "";
      }
      // Blank titles get a placeholder; access level 2 marks the slot as busy
      if (StringsKt.isBlank(title)) {
        if (accessLevel == CalendarContract.Events.ACCESS_PRIVATE) {
          title = mapper.context.getString(dralalio.launcher.R.string.calendar_event_busy);
        } else {
          title = mapper.context.getString(dralalio.launcher.R.string.calendar_event_no_title);
        }
      }
      // The event never holds a null location; a null column becomes an empty string.
      String location = cursor.isNull(locationColumn) ? null : cursor.getString(locationColumn);
      if (location == null) {
        location = "";
      }
      // allDay is read as an int, and any nonzero value counts as all-day.
      CalendarEvent event = new CalendarEvent(cursor.getLong(eventIdColumn), title, cursor.getLong(beginColumn), cursor.getLong(endColumn), cursor.getInt(startDayColumn), cursor.getInt(endDayColumn), cursor.getInt(allDayColumn) != 0, accessLevel, this.timeZone, location, cursor.getInt(colorColumn));
      // contains compares with equals, so an event already in the list is not added twice; rows
      // with confidential access are never added.
      if ((!this.events.contains(event)) && (accessLevel != CalendarContract.Events.ACCESS_CONFIDENTIAL)) {
        this.events.add(event);
      }
    }
    return Unit.INSTANCE;
  }
}

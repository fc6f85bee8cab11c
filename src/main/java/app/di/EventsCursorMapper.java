package app.di;

import android.database.Cursor;

import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Maps calendar instance rows from a cursor into the shared events list, applying title
 * placeholders and skipping duplicates and access level 1.
 */
public final class EventsCursorMapper
  extends Lambda
  implements Function1
{
  public final TimeZone timeZone;
  public final List<CalendarEvent> events;
  public final CalendarEventSource mapper;
  
  public EventsCursorMapper(TimeZone paramTimeZone, List<CalendarEvent> paramList, CalendarEventSource paramYuMapper)
  {
    super(1);
    this.timeZone = paramTimeZone;
    this.events = paramList;
    this.mapper = paramYuMapper;
  }
  
  @Override
  public Object invoke(Object paramObject)
  {
    paramObject = (Cursor)paramObject;
    // Column indices are resolved once before the loop; a missing column yields -1 and the later
    // getters on it would fail.
    int i = ((Cursor)paramObject).getColumnIndex("event_id");
    int j = ((Cursor)paramObject).getColumnIndex("title");
    int k = ((Cursor)paramObject).getColumnIndex("begin");
    int m = ((Cursor)paramObject).getColumnIndex("end");
    int n = ((Cursor)paramObject).getColumnIndex("startDay");
    int i1 = ((Cursor)paramObject).getColumnIndex("endDay");
    int i2 = ((Cursor)paramObject).getColumnIndex("allDay");
    int i3 = ((Cursor)paramObject).getColumnIndex("accessLevel");
    int i4 = ((Cursor)paramObject).getColumnIndex("eventLocation");
    int i5 = ((Cursor)paramObject).getColumnIndex("displayColor");
    // Iterates from the cursor's current position, so a cursor already moved past its start yields
    // no rows.
    while (((Cursor)paramObject).moveToNext())
    {
      int i6 = ((Cursor)paramObject).getInt(i3);
      Object localObject;
      if (((Cursor)paramObject).isNull(j)) {
        localObject = null;
      } else {
        localObject = ((Cursor)paramObject).getString(j);
      }
      // A null title becomes empty so the blank check below also covers missing titles.
      if (localObject == null) {
        localObject = "";
      }
      CalendarEventSource localYuMapper = this.mapper;
      // Blank titles get a placeholder; access level 2 marks the slot as busy
      if (StringsKt.isBlank((String)localObject)) {
        if (i6 == 2) {
          localObject = localYuMapper.context.getString(dralalio.launcher.R.string.calendar_event_busy);
        } else {
          localObject = localYuMapper.context.getString(dralalio.launcher.R.string.calendar_event_no_title);
        }
      }
      // A null location is stored as an empty string, never null.
      String str = ((Cursor)paramObject).isNull(i4) ? null : ((Cursor)paramObject).getString(i4);
      if (str == null) {
        str = "";
      }
      CalendarEvent localCalendarEvent = new CalendarEvent(((Cursor)paramObject).getLong(i), (String)localObject, ((Cursor)paramObject).getLong(k), ((Cursor)paramObject).getLong(m), ((Cursor)paramObject).getInt(n), ((Cursor)paramObject).getInt(i1), ((Cursor)paramObject).getInt(i2) != 0, i6, this.timeZone, str, ((Cursor)paramObject).getInt(i5));
      // Duplicates are skipped by equals on CalendarEvent, and access level 1 rows are never
      // added.
      if ((!this.events.contains(localCalendarEvent)) && (i6 != 1)) {
        this.events.add(localCalendarEvent);
      }
    }
    // The work is the side effect on the events list; the return value carries nothing.
    return Unit.INSTANCE;
  }
}

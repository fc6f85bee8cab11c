package app.di;

import java.util.Objects;
import java.util.TimeZone;

/**
 * One calendar instance as the at-a-glance widget shows it: the row of a CalendarContract.Instances
 * query (event id, title, begin/end millis, Julian start/end day, all-day flag, access level,
 * location, display colour) plus the time zone it was read in. Two events are equal when all their
 * values are, which is how the cursor mapper drops repeated rows.
 */
public final class CalendarEvent {
    public final long id;
    public final String title;
    public final long begin;
    public final long end;
    public final int startDay;
    public final int endDay;
    public final boolean allDay;
    public final int accessLevel;
    public final TimeZone timeZone;
    public final String location;
    public final int color;

    public CalendarEvent(long id, String title, long begin, long end, int startDay, int endDay, boolean allDay, int accessLevel, TimeZone timeZone, String location, int color) {
        this.id = id;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.startDay = startDay;
        this.endDay = endDay;
        this.allDay = allDay;
        this.accessLevel = accessLevel;
        this.timeZone = timeZone;
        this.location = location;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarEvent)) {
            return false;
        }
        CalendarEvent event = (CalendarEvent) other;
        return id == event.id && begin == event.begin && end == event.end && startDay == event.startDay
                && endDay == event.endDay && allDay == event.allDay && accessLevel == event.accessLevel
                && color == event.color && Objects.equals(title, event.title)
                && Objects.equals(timeZone, event.timeZone) && Objects.equals(location, event.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, begin, end, startDay, endDay, allDay, accessLevel, timeZone, location, color);
    }

    @Override
    public String toString() {
        return "CalendarEvent(id=" + id + ", title=" + title + ", begin=" + begin + ", end=" + end
                + ", startDay=" + startDay + ", endDay=" + endDay + ", allDay=" + allDay
                + ", accessLevel=" + accessLevel + ", timeZone=" + timeZone.getID()
                + ", location=" + location + ", color=" + color + ")";
    }
}

package app.di;

/** The logger the list controller is handed; no member of it is called yet. */
public class SchedulerRef {
}

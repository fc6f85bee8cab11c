package app.di;

/** The theme/haptics service (the map's ServiceSeven); the list adapter and its touch callback are handed it. */
public class ServiceNu {
}

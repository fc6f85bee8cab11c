package app.di;

/** One change waiting in the list controller's UpdateQueue. */
public class ListUpdate {
}

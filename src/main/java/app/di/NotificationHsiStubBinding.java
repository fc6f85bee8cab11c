package app.di;

/**
 * The notification rows' binding every screen gets in its Payload; the screens that show
 * notification rows read it, the base only carries it.
 */
public class NotificationHsiStubBinding {
}

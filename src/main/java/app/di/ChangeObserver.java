/*
 * Content-change observer whose kind picks the reaction: kind 0 sets the shared ready flag to
 * true, and any other kind increments the shared pending counter.
 */
package app.di;

import android.database.ContentObserver;

public final class ChangeObserver extends ContentObserver {
    public final int kind;

    public ChangeObserver(int kind) {
        super(null);
        this.kind = kind;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0:
                SyncFlags.READY.set(true);
                break;
            default:
                RequestBuilder.PENDING_COUNT.incrementAndGet();
                break;
        }
    }
}

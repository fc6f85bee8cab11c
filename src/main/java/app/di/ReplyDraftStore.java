package app.di;

/**
 * Keeps the text of a quick reply that was closed unsent, so that reopening the reply box
 * restores it. One draft at a time; sending a reply clears it.
 */
public final class ReplyDraftStore {
    private Draft draft;

    /** An unsent reply: the app it was typed for, when it was kept, and its text. */
    public static final class Draft {
        public final AppKey key;
        public final long time;
        public final String text;

        public Draft(AppKey key, long time, String text) {
            this.key = key;
            this.time = time;
            this.text = text;
        }
    }

    public synchronized Draft getDraft() {
        return draft;
    }

    public synchronized void setDraft(Draft draft) {
        this.draft = draft;
    }
}

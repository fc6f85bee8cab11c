package app.di;

/**
 * The cancel button of the top-apps recap with an article: the article stays unread, but the
 * recap counts as seen, as with {@link DismissAction}.
 */
public final class CancelAction extends DismissAction {
    public CancelAction(YearlyTipManager owner) {
        super(owner);
    }
}

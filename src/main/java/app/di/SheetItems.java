package app.di;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The rows of a SelectionSheet, each at its position in the sheet and inflated from its layout. */
public final class SheetItems {
    private SheetItems() {
    }

    public abstract static class SheetItem {
        public final int position;
        public final int layoutRes;

        protected SheetItem(int position, int layoutRes) {
            this.position = position;
            this.layoutRes = layoutRes;
        }
    }

    /** A line between groups of rows; it has no layout of its own. */
    public static final class DividerItem extends SheetItem {
        public DividerItem(int position) {
            super(position, 0);
        }
    }

    /** A button row; a click runs onClick (when set) and closes the sheet. */
    public static final class ButtonItem extends SheetItem {
        public final CharSequence text;
        public final Function1<View, Unit> onClick;

        public ButtonItem(CharSequence text, int position, int layoutRes, Function1<? super View, Unit> onClick) {
            super(position, layoutRes);
            this.text = text;
            this.onClick = (Function1<View, Unit>) onClick;
        }
    }

    /** A message or subheader row. */
    public static final class TextItem extends SheetItem {
        public final CharSequence text;

        public TextItem(CharSequence text, int position, int layoutRes) {
            super(position, layoutRes);
            this.text = text;
        }
    }

    /**
     * A tile the user can pick: its id is answered when it is checked. The small image loader is a
     * suspend (Context) -> Drawable function; initializeLargeImage, where set, is the tile's click
     * action, a (Context, View) -> Unit the sheet runs when the tile is clicked.
     * An exclusive tile (a radio button) unchecks the
     * other tiles when it is checked.
     */
    public static final class SelectableItem extends SheetItem {
        public final CharSequence title;
        public final CharSequence subtitle;
        public final Function2 initializeSmallImage;
        public final Function2 initializeLargeImage;
        public final Object id;
        public final boolean checked;
        public final boolean exclusive;
        public final boolean addBackgroundPadding;

        public SelectableItem(CharSequence title, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, int position, Object id, boolean checked, int layoutRes, boolean exclusive, boolean addBackgroundPadding) {
            super(position, layoutRes);
            this.title = title;
            this.subtitle = subtitle;
            this.initializeSmallImage = initializeSmallImage;
            this.initializeLargeImage = initializeLargeImage;
            this.id = id;
            this.checked = checked;
            this.exclusive = exclusive;
            this.addBackgroundPadding = addBackgroundPadding;
        }

        /** A copy of this tile with checked flipped. */
        public SelectableItem toggled() {
            return withChecked(!this.checked);
        }

        public SelectableItem withChecked(boolean checked) {
            return new SelectableItem(this.title, this.subtitle, this.initializeSmallImage, this.initializeLargeImage, this.position, this.id, checked, this.layoutRes, this.exclusive, this.addBackgroundPadding);
        }
    }
}

package app.di;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search toolbar's text field; the keyboard offers suggestions only while allowSuggestions
 * is set.
 */
public class SearchEditText extends AppCompatEditText {
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getAllowSuggestions() {
        return (getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
    }

    /** Changes the input type only when the flag flips, so the keyboard is not restarted each time. */
    public void setAllowSuggestions(boolean allow) {
        if (allow == getAllowSuggestions()) {
            return;
        }
        int type = getInputType();
        setInputType(allow ? type & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS : type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}

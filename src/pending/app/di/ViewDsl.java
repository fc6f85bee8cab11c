package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public interface ViewDsl {
    void setNavigationAction(boolean visible,
            Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onClick);

    void setOnLongClickAction(Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onLongClick);

    void setVisible(boolean visible);

    void setInputField(CharSequence text, CharSequence hintText, CharSequence helperText, Drawable startIcon, int inputType, boolean focused,
            Function4<? super ViewScope, ? super CharSequence, ? super TextInputLayout, ? super TextInputEditText, Unit> onTextChanged,
            Function3<? super ViewScope, ? super TextInputLayout, ? super TextInputEditText, Unit> onStartIconClick,
            Function3<? super ViewScope, ? super TextInputLayout, ? super TextInputEditText, Unit> onEndIconClick);

    void setTitle(CharSequence title, boolean centered);

    void setLabelRes(int labelRes, boolean centered);

    void setData(Object data);

    void setAnimationClient(LlmClient llmClient, ViewStyle viewStyle, boolean checked, boolean enabled,
            Function2<? super ViewScope, ? super Continuation<? super Unit>, ? extends Object> onLoad,
            Function3<? super ViewScope, ? super Boolean, ? super Continuation<? super Unit>, ? extends Object> onCheckedChange);

    void setIconRes(int iconRes, boolean visible);

    void setButton(CharSequence text,
            Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onClick);

    void setSwitch(boolean checked,
            Function2<? super ViewScope, ? super Continuation<? super Unit>, ? extends Object> onLoad,
            Function3<? super ViewScope, ? super Boolean, ? super Continuation<? super Unit>, ? extends Object> onCheckedChange);

    void setIcon(Drawable icon, boolean tinted);

    void setOnClickAction(Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onClick);

    void setStyle(ViewStyle viewStyle, boolean enabled);

    void setCustomView(int layoutRes,
            Function2<? super ViewScope, ? super View, Unit> onBind);

    void setText(int id, String text);

    void setSubtitle(CharSequence subtitle);

    void setTitleRes(int titleRes);

    void setSubtitleRes(int subtitleRes);

    void setContextAction(boolean enabled,
            Function2<? super Context, ? super Continuation<? super Drawable>, ? extends Object> iconLoader);

    void setAnimationProgress(int textRes, int iconRes, boolean enabled, boolean selected,
            Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onClick);

    Context getContext();

    ScopeOwner getOwner();

    void setAnimationRes(int animationRes, boolean loop, boolean autoPlay,
            Function1<? super LottieAnimationView, Unit> configure);

    void setLoading(boolean loading);

    void setOptions(Function2<? super ViewScope, ? super ViewOptions, Unit> configure);

    void setClickHandler(int textRes,
            Function3<? super ViewScope, ? super View, ? super Continuation<? super Unit>, ? extends Object> onClick);

    /**
     * Default-argument bridges. The int before the trailing Object is a bit mask: a set bit means
     * "use the default" for that parameter, a clear bit means the passed value wins. Bit positions
     * follow parameter order, starting at 1 for the first parameter after the ViewDsl.
     */
    final class ViewDslDefaults {
        /**
         * Bit 2 set forces centered to false; the label resource is always passed through.
         */
        public static void setLabelRes(ViewDsl viewDsl, int i, boolean z, int i2, Object obj) {
            viewDsl.setLabelRes(i, (i2 & 2) != 0 ? false : z);
        }

        public static void setTitle(ViewDsl viewDsl, CharSequence charSequence, boolean z, int i, Object obj) {
            viewDsl.setTitle(charSequence, (i & 2) != 0 ? false : z);
        }

        /**
         * Bit 1 set makes the view visible, so the default is shown rather than hidden.
         */
        public static void setVisible(ViewDsl viewDsl, boolean z, int i, Object obj) {
            viewDsl.setVisible((i & 1) != 0 ? true : z);
        }

        public static void setStyle(ViewDsl viewDsl, ViewStyle viewStyle, boolean z, int i, Object obj) {
            viewDsl.setStyle(viewStyle, (i & 2) != 0 ? false : z);
        }

        public static void setAnimationProgress(ViewDsl viewDsl, int i, int i2, boolean z, boolean z2, Function3 viewHandler, int i3, Object obj) {
            // Mask 2 defaults the icon to 0, mask 4 and 8 default enabled and selected to false,
            // mask 16 drops the click handler. For example, mask 6 keeps selected and the handler
            // but passes icon 0 and enabled false.
            viewDsl.setAnimationProgress(i, (i3 & 2) != 0 ? 0 : i2, (i3 & 4) != 0 ? false : z, (i3 & 8) != 0 ? false : z2, (i3 & 16) != 0 ? null : viewHandler);
        }

        public static void setContextAction(ViewDsl viewDsl, boolean z, Function2 suspendAction, int i, Object obj) {
            // Bit 1 set defaults enabled to true; the icon loader is passed as given.
            viewDsl.setContextAction((i & 1) != 0 ? true : z, suspendAction);
        }

        public static void setClickHandler(ViewDsl viewDsl, int i, Function3 viewHandler, int i2, Object obj) {
            viewDsl.setClickHandler(i, null);
        }

        public static void setOnLongClickAction(ViewDsl viewDsl, Function3 viewHandler, int i, Object obj) {
            viewDsl.setOnLongClickAction(null);
        }

        public static void setAnimationClient(ViewDsl viewDsl, LlmClient llmClient, ViewStyle viewStyle, boolean z, boolean z2, Function2 suspendAction, Function3 viewHandler, int i, Object obj) {
            // Only bits 8 and 16 are read here, for enabled and onLoad; client, style, checked and
            // onCheckedChange are always passed through.
            viewDsl.setAnimationClient(llmClient, viewStyle, z, (i & 8) != 0 ? false : z2, (i & 16) != 0 ? null : suspendAction, viewHandler);
        }

        public static void setIconRes(ViewDsl viewDsl, int i, boolean z, int i2, Object obj) {
            // Bit 2 set defaults visible to true.
            viewDsl.setIconRes(i, (i2 & 2) != 0 ? true : z);
        }

        public static void setAnimationRes(ViewDsl viewDsl, int i, boolean z, boolean z2, Function1 callback, int i2, Object obj) {
            viewDsl.setAnimationRes(i, (i2 & 2) != 0 ? true : z, (i2 & 4) != 0 ? false : z2, (i2 & 8) != 0 ? NoOpViewAction.INSTANCE : null);
        }

        public static void setLoading(ViewDsl viewDsl, boolean z, int i, Object obj) {
            // Bit 1 set defaults loading to true, so a bare call shows the loading state.
            viewDsl.setLoading((i & 1) != 0 ? true : z);
        }

        public static void setInputField(ViewDsl viewDsl, CharSequence charSequence, CharSequence hintText, CharSequence helperText, Drawable startIcon, int i, boolean z, Function4 textInputHandler, Function3 viewHandler, Function3 viewHandler2, int i2, Object obj) {
            // Each of the nine parameters has its own bit, from 1 up to 256. Texts, icon and
            // handlers default to null, inputType defaults to 1 and focused defaults to false. For
            // example, mask 48 (16 + 32) keeps every passed text, icon and handler but uses
            // inputType 1 and focused false.
            viewDsl.setInputField((i2 & 1) != 0 ? null : charSequence, (i2 & 2) != 0 ? null : hintText, (i2 & 4) != 0 ? null : helperText, (i2 & 8) != 0 ? null : startIcon, (i2 & 16) != 0 ? 1 : i, (i2 & 32) != 0 ? false : z, (i2 & 64) != 0 ? null : textInputHandler, (i2 & 128) != 0 ? null : viewHandler, (i2 & 256) != 0 ? null : viewHandler2);
        }
    }
}

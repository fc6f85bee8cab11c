/*
 * Bundles four style variants of a typeface with fallback and default typefaces and an optional
 * FontStyle. The constructor resolves the default typeface, text style and style flag from a
 * bitmask. getTypeface maps bold and italic flags to one of the four variants, and getTextStyle
 * returns the stored style only when styling is requested.
 */
package app.di;

import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;

public final class FontSet {
  public final Typeface regularTypeface;
  public final Typeface italicTypeface;
  public final Typeface boldTypeface;
  public final Typeface boldItalicTypeface;
  public final Typeface fallbackTypeface;
  public final Typeface defaultTypeface;
  public final FontStyle textStyle;
  public final boolean useTextStyle;

  // Bits of defaultsMask pick defaults: 0x40 uses boldTypeface as defaultTypeface,
  // 0x80 drops textStyle and 0x100 turns useTextStyle on.
  public FontSet(Typeface regularTypeface, Typeface unusedTypeface, Typeface italicTypeface, Typeface boldTypeface,
      Typeface boldItalicTypeface, Typeface fallbackTypeface, Typeface defaultTypeface, FontStyle textStyle,
      boolean useTextStyle, int defaultsMask) {
    // For example, mask 0x140 sets defaultTypeface to boldTypeface and useTextStyle to true while
    // keeping the given textStyle; mask 0 keeps every argument as passed.
    Typeface resolvedDefaultTypeface = (defaultsMask & 0x40) != 0 ? boldTypeface : defaultTypeface;
    FontStyle resolvedTextStyle = (defaultsMask & 0x80) != 0 ? null : textStyle;
    boolean resolvedUseTextStyle = (defaultsMask & 0x100) != 0 ? true : useTextStyle;
    this.regularTypeface = regularTypeface;
    this.italicTypeface = italicTypeface;
    this.boldTypeface = boldTypeface;
    this.boldItalicTypeface = boldItalicTypeface;
    this.fallbackTypeface = fallbackTypeface;
    this.defaultTypeface = resolvedDefaultTypeface;
    this.textStyle = resolvedTextStyle;
    this.useTextStyle = resolvedUseTextStyle;
  }

  public final Typeface getTypeface(boolean bold, boolean italic) {
    // Bold chooses between boldItalicTypeface and boldTypeface, otherwise italic chooses
    // italicTypeface, and neither flag gives regularTypeface.
    return (bold ? italic ? boldItalicTypeface : boldTypeface : italic ? italicTypeface : regularTypeface);
  }

  public final FontStyle getTextStyle(boolean bold, boolean italic) {
    // With useTextStyle false, a call with both flags false returns null even when textStyle is
    // set.
    return ((useTextStyle || bold || italic) ? textStyle : null);
  }
}

package app.di;

/**
 * Where views get the launcher's chosen font family from (the font service implements it):
 * getFonts() is the current FontSet, whose getTypeface(bold, italic) picks the face.
 */
public interface FontSource {
    FontSet getFonts();
}

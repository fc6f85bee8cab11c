// Stand-in for androidx.core's TypefaceCompatBaseImpl (package-private in the library) as the copied
// TypefaceCompat uses it: a typeface from a font file resource, or from the file of a font family
// that best fits the style; the loading itself is the library's public TypefaceCompat.
package app.di;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat;

public class TypefaceCompatBaseImpl {

    /** The family's file nearest to the style's weight (400, bold 700), italic deciding ties. */
    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontResourcesParserCompat.FontFileResourceEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontResourcesParserCompat.FontFileResourceEntry file : entry.getEntries()) {
            int score = Math.abs(file.getWeight() - weight) * 2 + (file.isItalic() == italic ? 0 : 1);
            if (score < bestScore) {
                best = file;
                bestScore = score;
            }
        }
        if (best == null) {
            return null;
        }
        return createFromResourcesFamilyXml(context, resources, best.getResourceId(), best.getFileName(), style);
    }

    public Typeface createFromResourcesFamilyXml(Context context, Resources resources, int id, String path, int style) {
        return androidx.core.graphics.TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, 0, style);
    }
}

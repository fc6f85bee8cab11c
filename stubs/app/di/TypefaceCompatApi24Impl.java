// Stand-in for androidx.core's TypefaceCompatApi24Impl, the API 24 variant the copied TypefaceCompat
// picks; the library's public TypefaceCompat that the base stand-in loads through picks the platform
// path itself.
package app.di;

public class TypefaceCompatApi24Impl extends TypefaceCompatBaseImpl {

    /** The API 24 path needs the platform's font family class, which every device from API 24 has. */
    public static boolean isUsable() {
        return android.os.Build.VERSION.SDK_INT >= 24;
    }
}

// Stand-in for androidx.core's TypefaceCompatApi29Impl, the API 29 variant the copied TypefaceCompat
// picks; the library's public TypefaceCompat that the base stand-in loads through picks the platform
// path itself.
package app.di;

public class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {
}

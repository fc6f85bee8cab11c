// Stand-in for androidx.core's TypefaceCompatApi28Impl, the API 28 variant the copied TypefaceCompat
// picks; the library's public TypefaceCompat that the base stand-in loads through picks the platform
// path itself.
package app.di;

public class TypefaceCompatApi28Impl extends TypefaceCompatBaseImpl {
}

// Stand-in for androidx.core's TypefaceCompatApi26Impl, the API 26 variant the copied TypefaceCompat
// picks; the library's public TypefaceCompat that the base stand-in loads through picks the platform
// path itself.
package app.di;

public class TypefaceCompatApi26Impl extends TypefaceCompatBaseImpl {
}

// Stand-in for Lottie's value parser type (package-private in Lottie): the copied DrawableUtils takes Lottie's
// public value parsers (ColorParser, IntegerParser...) under this name and hands them to KeyframesParser, so it
// is any object.
package app.di

typealias ValueParser = Any

package app.di

/** kotlin.UInt boxing for Java callers, which cannot name UInt's constructor or its data field. */
object UnsignedInt {
    @JvmStatic
    fun box(data: Int): Any = data.toUInt()

    @JvmStatic
    fun data(value: Any?): Int = (value as UInt).toInt()
}

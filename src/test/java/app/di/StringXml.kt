/*
 * StringXml turns a string into an XmlResourceParser. It creates a pull parser over the text and
 * delegates the XmlPullParser and AttributeSet members to it. Code that walks an icon pack's
 * res/xml can then read from memory. close only records that it was called.
 */
package app.di

import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

/** Feeds an XmlResourceParser over a string, as Resources.getXml gives an icon pack's res/xml file. */
class StringXml(text: String, private val p: XmlPullParser = XmlPullParserFactory.newInstance()
    .newPullParser().apply { setInput(StringReader(text)) }) :
    XmlResourceParser, XmlPullParser by p, AttributeSet by Xml.asAttributeSet(p) {
    // Both delegates declare these attribute methods, so each needs an explicit override; all of
    // them read the pull parser directly.
    override fun getAttributeCount() = p.attributeCount
    override fun getAttributeName(index: Int): String = p.getAttributeName(index)
    override fun getAttributeValue(index: Int): String = p.getAttributeValue(index)
    override fun getAttributeValue(namespace: String?, name: String?): String? = p.getAttributeValue(namespace, name)
    override fun getAttributeNamespace(index: Int): String = p.getAttributeNamespace(index)
    override fun getPositionDescription(): String = p.positionDescription
    // Set by close, so a test can check that the caller closed the parser.
    var closed = false
    override fun close() { closed = true }
}

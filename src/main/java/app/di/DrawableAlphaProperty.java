/*
 * Exposes a Drawable's alpha as an Integer Property, so animators can read and write it through
 * the shared ALPHA instance.
 */
package app.di;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty
  extends Property<Drawable, Integer>
{
  public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
  
  public DrawableAlphaProperty()
  {
    super(Integer.class, "drawableAlphaCompat");
    new WeakHashMap();
  }
  
  public Integer get(Drawable drawable)
  {
    return Integer.valueOf(drawable.getAlpha());
  }
  
  public void set(Drawable drawable, Integer alpha)
  {
    // Unboxes with intValue, so a null alpha throws.
    drawable.setAlpha(alpha.intValue());
  }
}

/*
 * Holds shared boxed numbers, a default text and placeholder graphics objects as interface
 * constants, each created once when the interface is initialised. Every SECONDARY and TERTIARY
 * name refers to the same Float instance as its base constant, so an == comparison treats them as
 * equal.
 */
package app.di;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;
import com.airbnb.lottie.value.ScaleXY;

public abstract interface DynamicTextConstants
{
  /**
   * Integer.valueOf returns cached instances for 1 to 5, so these are the same objects as any
   * other boxed Integer of those numbers.
   */
  public static final Integer INT_1 = Integer.valueOf(1);
  public static final Integer INT_2 = Integer.valueOf(2);
  public static final Integer INT_3 = Integer.valueOf(3);
  public static final Integer INT_4 = Integer.valueOf(4);
  public static final Integer INT_5 = Integer.valueOf(5);
  public static final Float FLOAT_0 = Float.valueOf(0.0F);
  public static final Float FLOAT_0_SECONDARY = FLOAT_0;
  public static final Float FLOAT_0_TERTIARY = FLOAT_0_SECONDARY;
  public static final Float FLOAT_1 = Float.valueOf(1.0F);
  public static final Float FLOAT_2 = Float.valueOf(2.0F);
  public static final Float FLOAT_3 = Float.valueOf(3.0F);
  public static final Float FLOAT_4 = Float.valueOf(4.0F);
  public static final Float FLOAT_5 = Float.valueOf(5.0F);
  public static final Float FLOAT_6 = Float.valueOf(6.0F);
  public static final Float FLOAT_7 = Float.valueOf(7.0F);
  public static final Float FLOAT_8 = Float.valueOf(8.0F);
  public static final Float FLOAT_9 = Float.valueOf(9.0F);
  public static final Float FLOAT_10 = Float.valueOf(10.0F);
  public static final Float FLOAT_11 = Float.valueOf(11.0F);
  public static final Float FLOAT_12 = Float.valueOf(12.0F);
  public static final Float FLOAT_12_1 = Float.valueOf(12.1F);
  public static final Float FLOAT_13 = Float.valueOf(13.0F);
  public static final Float FLOAT_14 = Float.valueOf(14.0F);
  public static final Float FLOAT_15 = Float.valueOf(15.0F);
  public static final Float FLOAT_16 = Float.valueOf(16.0F);
  public static final Float FLOAT_17 = Float.valueOf(17.0F);
  public static final Float FLOAT_15_SECONDARY = FLOAT_15;
  public static final Float FLOAT_16_SECONDARY = FLOAT_16;
  public static final Float FLOAT_17_SECONDARY = FLOAT_17;
  public static final Float FLOAT_18 = Float.valueOf(18.0F);
  public static final CharSequence DEFAULT_TEXT = "dynamic_text";
  /**
   * PointF fields are public and mutable, so a write to any of these shared points is seen by
   * every user.
   */
  public static final PointF POINT_1 = new PointF();
  public static final PointF POINT_2 = new PointF();
  public static final PointF POINT_3 = new PointF();
  public static final PointF POINT_4 = new PointF();
  public static final PointF POINT_5 = new PointF();
  public static final ScaleXY TEXT_STATE = new ScaleXY();
  public static final ColorFilter COLOR_FILTER = new ColorFilter();
  /**
   * It has no elements, so sharing one instance leaves callers nothing to change.
   */
  public static final Integer[] EMPTY_INTEGERS = new Integer[0];
  public static final Typeface TYPEFACE = Typeface.DEFAULT;
  /**
   * A 1x1 bitmap with a single alpha channel, the smallest size createBitmap accepts, allocated
   * once when the interface is initialised.
   */
  public static final Bitmap BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
}

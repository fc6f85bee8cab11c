/*
 * Renders a solid-color Lottie layer: a rectangle of the model's solidWidth by solidHeight filled
 * with solidColor. draw maps the rectangle's corners through the parent matrix and fills them as a
 * path. The fill alpha combines the color alpha, the transform opacity and the parent alpha.
 * getBounds reports the same rectangle through boundsMatrix, and a color filter set through
 * addValueCallback is applied on the next draw.
 */
package app.di;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import app.di.lib.BaseLayer;
import app.di.lib.Layer;
import com.airbnb.lottie.value.LottieValueCallback;

public class SolidLayer extends BaseLayer {
  public final RectF boundsRect;
  public final Paint paint;
  public final float[] pointsArray;
  public final Path path;
  public final Layer solidLayer;
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    boundsRect = new RectF();
    paint = new LPaint();
    pointsArray = new float[8];
    path = new Path();
    solidLayer = layerModel;

    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    // draw recomputes the paint alpha on each frame before filling.
    paint.setColor(layerModel.solidColor);
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // Every property goes to the transform first; COLOR_FILTER is also kept here, and a null
    // callback clears it.
    transform.applyValueCallback(property, callback);
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    // The reported bounds come from the model size mapped by boundsMatrix, replacing what the
    // superclass wrote into outBounds.
    boundsRect.set(0.0F, 0.0F, (float) solidLayer.solidWidth, (float) solidLayer.solidHeight);
    boundsMatrix.mapRect(boundsRect);
    outBounds.set(boundsRect);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = Color.alpha(solidLayer.solidColor);
    // A fully transparent color returns before any alpha or filter update.
    if (alpha == 0) {
      return;
    }
    // Color alpha scaled by the transform opacity (in percent) and the parent alpha.
    int opacity = (int) ((alpha / 255.0F) * (transform.opacity == null ? 100 : (transform.opacity.getValue()))
        / 100.0F * (parentAlpha / 255.0F) * 255.0F);
    // For example, color alpha 255, opacity 50 and parent alpha 255 give 1 * 50 / 100 * 1 * 255 =
    // 127.5, truncated to 127.
    paint.setAlpha(opacity);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    // If the product truncates to 0, nothing is drawn.
    if (opacity > 0) {
      pointsArray[0] = 0.0F;
      pointsArray[1] = 0.0F;
      pointsArray[2] = solidLayer.solidWidth;
      pointsArray[3] = 0.0F;
      pointsArray[4] = solidLayer.solidWidth;
      pointsArray[5] = solidLayer.solidHeight;
      pointsArray[6] = 0.0F;
      pointsArray[7] = solidLayer.solidHeight;
      // Mapping all four corners lets rotation or skew in the parent matrix produce a quad that is
      // not axis-aligned.
      parentMatrix.mapPoints(pointsArray);
      path.reset();
      path.moveTo(pointsArray[0], pointsArray[1]);
      path.lineTo(pointsArray[2], pointsArray[3]);
      path.lineTo(pointsArray[4], pointsArray[5]);
      path.lineTo(pointsArray[6], pointsArray[7]);
      path.lineTo(pointsArray[0], pointsArray[1]);
      path.close();
      canvas.drawPath(path, paint);
    }
  }
}

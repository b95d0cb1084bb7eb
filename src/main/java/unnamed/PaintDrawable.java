/*
 * Base for drawables that share one Paint, set up as a filled, anti-aliased grey. Alpha and
 * color-filter calls go to that paint, so subclasses only need to draw with it.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that draws with a single filled, anti-aliased paint.
 */
public abstract class PaintDrawable extends Drawable {

  public Paint paint = new Paint();

  public PaintDrawable() {
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(0xFFAAAAAA);
  }

  public void setPaintColor(int newColor) {
    this.paint.setColor(newColor);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    // Always reported as translucent, whatever the paint's alpha.
    return PixelFormat.TRANSLUCENT;
  }
}

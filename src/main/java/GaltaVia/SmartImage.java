/*
 * Declares a single operation that produces a Bitmap from a given Android Context.
 */
package GaltaVia;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	Bitmap getBitmap(Context context);
}

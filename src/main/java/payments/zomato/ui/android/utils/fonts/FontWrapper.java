/*
 * Loads the app's typefaces by style and caches them in a shared Hashtable, so each style is
 * loaded once. The lookup runs inside a lock on the cache. A style not yet cached is mapped to a
 * font resource, loaded with the application context and stored. If the load fails,
 * Typeface.DEFAULT is returned without caching it, so the next call tries again.
 */
package payments.zomato.ui.android.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;

import compat.core.content.res.FontLoader;

import java.util.Hashtable;

import payments.zomato.ui.android.R;

public class FontWrapper {
  public static final Hashtable<Fonts, Typeface> typefaceCache = new Hashtable();

  @Deprecated
  public static Typeface getTypeface(Context context,
      FontWrapper.Fonts type) {
    synchronized (typefaceCache) {
      Typeface typeface;
      if (!typefaceCache.containsKey(type)) {
        loaded: {
          int fontAssetId;
          try {
            switch(type) {
              case Bold:
                fontAssetId = R.font.okra_bold;
                break;
              case Semibold:
                fontAssetId = R.font.okra_medium;
                break;
              case Regular:
                fontAssetId = R.font.okra_regular;
                break;
              case IconFont:
                fontAssetId = R.font.zombats_android;
                break;
              // Thin has no font of its own and shares the regular face.
              case Thin:
              default:
                fontAssetId = R.font.okra_regular;
                break;
            }

            if (fontAssetId != -1) {
              typefaceCache.put(type, FontLoader.loadFont(
                  context.getApplicationContext(), fontAssetId));
              break loaded;
            }
          } catch (Throwable e) {
            // A null face from FontLoader would also end here, because Hashtable.put throws on a
            // null value.
            return Typeface.DEFAULT;
          }

          return Typeface.DEFAULT;
        }
      }

      typeface = typefaceCache.get(type);
      return typeface;
    }
  }

  /** The face in the app's context. */
  public static Typeface getTypeface(FontWrapper.Fonts type) {
    return getTypeface(lib.common.utils.helpers.ResourceUtils.getContext(), type);
  }

  public static enum Fonts {
    Bold,
    Semibold,
    Regular,
    Thin,
    IconFont;
  }
}

// Stand-in for B4A's Typeface constants: FONTAWESOME is the font file of that name in the assets.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	public static Typeface getFONTAWESOME() {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome-webfont.ttf");
	}
}

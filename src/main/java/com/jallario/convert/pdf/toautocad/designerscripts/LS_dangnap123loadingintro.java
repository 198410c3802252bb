/*
 * Scales a designer layout's views in one step: it sets a scale rate of 0.3, then rescales every
 * view in the given map.
 */
package com.jallario.convert.pdf.toautocad.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_dangnap123loadingintro {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}

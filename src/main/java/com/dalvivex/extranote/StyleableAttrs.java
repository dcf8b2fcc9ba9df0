/*
 * Holds two attribute id arrays for a styleable: one with the platform gallery item background
 * attribute, and one with five fixed ids.
 */
package com.dalvivex.extranote;

public final class StyleableAttrs {

	public static final int[] androidAttrs = new int[] {
			android.R.attr.galleryItemBackground
	};

	public static final int[] customAttrs = new int[] {
			2130771968,
			2130771969,
			2130771970,
			2130771971,
			2130771972 };

}

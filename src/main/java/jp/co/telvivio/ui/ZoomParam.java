/*
 * Holds a view's original size, margins, padding and text size, the values ZoomLayout scales from.
 */
package jp.co.telvivio.ui;

public class ZoomParam
{
	/**
	 * Each flag is a distinct power of two, so they can be combined in setflags.
	 */
	public static final int SET_FONTSIZE = 1;
	public static final int SET_SIZE = 2;
	public static final int SET_MARGIN = 4;
	public static final int SET_PADDING = 8;

	public int setflags;

	public int height;
	public int width;
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	public float fontSize;
}

package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.MenuMargins;
import app.ui.StretchBitmapDrawable;
import app.ui.StyleMap;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Puts the CSS-like properties of a StyleMap on Android views.
 * <p>
 * Keys: width, height (a number in dp, "10px", "50%" of the screen, "auto", "fill"), margin and
 * padding (CSS shorthand, one to four values), margin-top, margin-bottom, background ("normal"
 * or "normal,pressed", each a colour, "null" or an image path with optional stretch points),
 * border ("1 #cccccc"), corner-radius (one, two (top bottom) or four values), color, font-size,
 * font-weight, font-style, text-align, align, valign, display (none, hidden, block), shadow and
 * divider-border ("1 #cccccc").
 */
public final class ViewStyler {

	/**
	 * Static methods only.
	 */
	private ViewStyler() {
	}

	// ---------------------------------------------------------------- parsing

	/**
	 * Parses "#rgb", "#rrggbb", "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" and colour names.
	 * Throws IllegalArgumentException when the text is no colour.
	 */
	public static int parseColor(String color) {
		if (color == null) {
			throw new IllegalArgumentException("no colour");
		}
		String c = color.trim().toLowerCase();
		if ("transparent".equals(c)) {
			return Color.TRANSPARENT;
		}
		if (c.startsWith("#") && c.length() == 4) {
			// Short form: "#abc" becomes "#aabbcc".
			c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
		}
		if (c.startsWith("rgb")) {
			int open = c.indexOf('(');
			int close = c.indexOf(')');
			// Both parentheses are needed, in order; "rgb(1,2" is refused.
			if (open < 0 || close < open) {
				throw new IllegalArgumentException("bad colour: " + color);
			}
			String[] parts = c.substring(open + 1, close).split(",");
			if (parts.length < 3) {
				throw new IllegalArgumentException("bad colour: " + color);
			}
			int r = Integer.parseInt(parts[0].trim());
			int g = Integer.parseInt(parts[1].trim());
			int b = Integer.parseInt(parts[2].trim());
			int a = 255;
			if (parts.length > 3) {
				// The alpha is a fraction: 0.5 gives round(127.5) = 128.
				a = Math.round(Float.parseFloat(parts[3].trim()) * 255);
			}
			return Color.argb(a, r, g, b);
		}
		// Colour names and the hex forms; anything else throws IllegalArgumentException.
		return Color.parseColor(c);
	}

	/** A darker shade of the colour, shown while a view is pressed. */
	public static int toPressedColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Brightness times 0.8, hue and alpha kept: full brightness becomes 80%.
		hsv[2] *= 0.8f;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

	/**
	 * Size in pixels: a plain number is in dp, "px" and "dp" suffixes are honoured, a percentage
	 * is of the screen width, "auto"/"wrap" is WRAP_CONTENT and "fill"/"match"/"100%" is
	 * MATCH_PARENT. Throws NumberFormatException on anything else.
	 */
	public static int parseSize(Context context, String size) {
		return parse(context, size, true);
	}

	/** As parseSize, but empty or unreadable text gives the default. */
	public static int parseSize(Context context, String size, int defaultValue) {
		try {
			// Blank text gives the default without parsing.
			return StringUtils.isBlank(size) ? defaultValue : parseSize(context, size);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseSizeOrDefault(Context context, String size, int defaultValue) {
		return parseSize(context, size, defaultValue);
	}

	public static int parseDimension(Context context, String size) {
		return parseSize(context, size);
	}

	public static int parseDimension(Context context, String size, int defaultValue) {
		return parseSize(context, size, defaultValue);
	}

	/** Percentages are of the screen width. */
	public static int parseHorizontalSize(Context context, String size) {
		return parse(context, size, true);
	}

	/** Percentages are of the screen height. */
	public static int parseVerticalSize(Context context, String size) {
		return parse(context, size, false);
	}

	public static int parseWidth(Context context, String size, int defaultValue) {
		try {
			return StringUtils.isBlank(size) ? defaultValue : parse(context, size, true);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseHeight(Context context, String size, int defaultValue) {
		try {
			return StringUtils.isBlank(size) ? defaultValue : parse(context, size, false);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int toPixels(Context context, String size) {
		return parse(context, size, true);
	}

	/**
	 * horizontal picks the screen side that percentages are taken of.
	 */
	private static int parse(Context context, String size, boolean horizontal) {
		if (size == null) {
			throw new NumberFormatException("no size");
		}
		String s = size.trim().toLowerCase();
		// Keywords are checked before numbers.
		if ("auto".equals(s) || "wrap".equals(s) || "wrap_content".equals(s)) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if ("fill".equals(s) || "match".equals(s) || "match_parent".equals(s) || "fill_parent".equals(s)
				|| "100%".equals(s)) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (s.endsWith("%")) {
			// The fraction is cut: "33.9%" is 33%.
			int percent = (int) Float.parseFloat(s.substring(0, s.length() - 1).trim());
			return horizontal ? UiUtils.percentOfWidth(context, percent)
					: UiUtils.percentOfHeight(context, percent);
		}
		if (s.endsWith("px")) {
			// Pixels are taken as given, only rounded.
			return Math.round(Float.parseFloat(s.substring(0, s.length() - 2).trim()));
		}
		if (s.endsWith("dp") || s.endsWith("dip")) {
			// "dip" is three characters, "dp" two.
			s = s.substring(0, s.length() - (s.endsWith("dp") ? 2 : 3)).trim();
		}
		// A plain number is dp: "10" at density 2.0 is 20 px.
		float dp = Float.parseFloat(s);
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	// ---------------------------------------------------------------- layout

	/** width and height become the view's layout size. */
	public static void applySize(View view, StyleMap style) {
		if (view == null || style == null) {
			return;
		}
		Context context = view.getContext();
		String width = style.getProperty("width", null);
		String height = style.getProperty("height", null);
		if (width == null && height == null) {
			return;
		}
		ViewGroup.LayoutParams lp = layoutParams(view);
		// Each side is parsed alone: a bad height leaves a good width set.
		if (width != null) {
			try {
				lp.width = parseHorizontalSize(context, width);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (height != null) {
			try {
				lp.height = parseVerticalSize(context, height);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		view.setLayoutParams(lp);
	}

	/** margin, in CSS shorthand, becomes the view's layout margins. */
	public static void applyMargin(View view, StyleMap style) {
		if (view == null || style == null) {
			return;
		}
		MenuMargins m = MenuMargins.parse(view.getContext(), style.getProperty("margin", null));
		if (m == null) {
			return;
		}
		ViewGroup.LayoutParams lp = layoutParams(view);
		// Margins need margin-aware params; a view that has a parent and params without margins is
		// left as it is.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).setMargins(m.getStartX(), m.getStartY(), m.getEndX(), m.getEndY());
			view.setLayoutParams(lp);
		}
	}

	public static void applyMargins(View view, StyleMap style) {
		applyMargin(view, style);
	}

	/** Size and margins. */
	public static void applyLayoutStyle(View view, StyleMap style) {
		applySize(view, style);
		applyMargin(view, style);
	}

	public static void applyLayoutParams(View view, StyleMap style) {
		applyLayoutStyle(view, style);
	}

	/** margin-top becomes the view's top margin. */
	public static void applyTopSpacing(View view, StyleMap style) {
		applySideMargin(view, style, "margin-top", true);
	}

	/** margin-bottom becomes the view's bottom margin. */
	public static void applyBottomSpacing(View view, StyleMap style) {
		applySideMargin(view, style, "margin-bottom", false);
	}

	private static void applySideMargin(View view, StyleMap style, String key, boolean top) {
		if (view == null || style == null) {
			return;
		}
		String value = style.getProperty(key, null);
		if (value == null) {
			return;
		}
		try {
			// Percentages here are of the screen height.
			int px = parseVerticalSize(view.getContext(), value);
			ViewGroup.LayoutParams lp = layoutParams(view);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				if (top) {
					((ViewGroup.MarginLayoutParams) lp).topMargin = px;
				} else {
					((ViewGroup.MarginLayoutParams) lp).bottomMargin = px;
				}
				view.setLayoutParams(lp);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** padding, in CSS shorthand, becomes the view's padding. */
	public static void applyPadding(View view, StyleMap style) {
		if (view == null || style == null) {
			return;
		}
		MenuMargins m = MenuMargins.parse(view.getContext(), style.getProperty("padding", null));
		if (m != null) {
			view.setPadding(m.getStartX(), m.getStartY(), m.getEndX(), m.getEndY());
		}
	}

	/**
	 * Padding given as "left top right bottom" (a missing value is 0), e.g. "10 0 0 0" puts 10 dp
	 * before the content.
	 */
	public static void applySpacing(View view, String spacing) {
		if (view == null || StringUtils.isBlank(spacing)) {
			return;
		}
		int[] sides = new int[4];
		StringTokenizer st = new StringTokenizer(spacing);
		try {
			// Left, top, right, bottom; tokens after the fourth are ignored.
			for (int i = 0; i < 4 && st.hasMoreTokens(); i++) {
				sides[i] = parseSize(view.getContext(), st.nextToken());
			}
		} catch (NumberFormatException e) {
			// One bad token leaves all the padding unchanged.
			e.printStackTrace();
			return;
		}
		view.setPadding(sides[0], sides[1], sides[2], sides[3]);
	}

	public static void setStyle(View view, String spacing) {
		applySpacing(view, spacing);
	}

	/** align (left, center, right) and valign (top, middle, bottom) place the layout's children. */
	public static void applyGravity(LinearLayout layout, StyleMap style) {
		if (layout == null || style == null) {
			return;
		}
		String align = style.getProperty("align", null);
		String valign = style.getProperty("valign", null);
		if (align == null && valign == null) {
			return;
		}
		int gravity = 0;
		// With only one of the two set, the other defaults to left or middle.
		gravity |= horizontalGravity(align == null ? "left" : align);
		gravity |= verticalGravity(valign == null ? "middle" : valign);
		layout.setGravity(gravity);
	}

	public static void applyLayout(LinearLayout layout, StyleMap style) {
		applyGravity(layout, style);
	}

	public static void applyLinearLayoutStyle(LinearLayout layout, StyleMap style) {
		applyGravity(layout, style);
	}

	/** Padding, and for a LinearLayout the placement of its children. */
	public static void applyContainerStyle(ViewGroup group, StyleMap style) {
		applyPadding(group, style);
		if (group instanceof LinearLayout) {
			applyGravity((LinearLayout) group, style);
		}
	}

	public static void applyGroupStyle(ViewGroup group, StyleMap style) {
		applyContainerStyle(group, style);
	}

	/** The size of a frame that holds a popup's content. */
	public static void applyFrameStyle(View frame, StyleMap style) {
		applySize(frame, style);
	}

	/** width and height size the popup; background becomes its background. */
	public static void applyPopupStyle(PopupWindow popup, StyleMap style) {
		if (popup == null || style == null) {
			return;
		}
		Context context = popup.getContentView() != null ? popup.getContentView().getContext() : null;
		if (context == null) {
			return;
		}
		String width = style.getProperty("width", null);
		String height = style.getProperty("height", null);
		try {
			if (width != null) {
				popup.setWidth(parseHorizontalSize(context, width));
			}
			if (height != null) {
				popup.setHeight(parseVerticalSize(context, height));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unknown values give left.
	 */
	private static int horizontalGravity(String align) {
		String a = align.trim().toLowerCase();
		if ("center".equals(a) || "middle".equals(a)) {
			return Gravity.CENTER_HORIZONTAL;
		}
		if ("right".equals(a)) {
			return Gravity.RIGHT;
		}
		return Gravity.LEFT;
	}

	/**
	 * Unknown values, "middle" included, give the vertical centre.
	 */
	private static int verticalGravity(String valign) {
		String v = valign.trim().toLowerCase();
		if ("top".equals(v)) {
			return Gravity.TOP;
		}
		if ("bottom".equals(v)) {
			return Gravity.BOTTOM;
		}
		return Gravity.CENTER_VERTICAL;
	}

	/**
	 * The view's layout params, made when it has none. Params without margins are replaced by
	 * ones with margins only while the view has no parent, whose layout expects its own type.
	 */
	private static ViewGroup.LayoutParams layoutParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			// LinearLayout.LayoutParams carries margins, so applyMargin can use it. New params
			// take effect only once the caller sets them on the view.
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else if (!(lp instanceof ViewGroup.MarginLayoutParams) && view.getParent() == null) {
			lp = new ViewGroup.MarginLayoutParams(lp);
		}
		return lp;
	}

	// ---------------------------------------------------------------- text

	/** color, font-size, font-weight and font-style on a text view; other views are left alone. */
	public static void applyTextStyle(View view, StyleMap style) {
		if (!(view instanceof TextView) || style == null) {
			return;
		}
		TextView text = (TextView) view;
		String color = style.getProperty("color", null);
		if (color != null) {
			try {
				text.setTextColor(parseColor(color));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		applyTextSize(text, style);
		applyFontStyle(text, style);
	}

	public static void applyFont(View view, StyleMap style) {
		applyTextStyle(view, style);
	}

	/** font-size, a number in sp or "12px". */
	public static void applyTextSize(TextView text, StyleMap style) {
		if (text == null || style == null) {
			return;
		}
		String size = style.getProperty("font-size", null);
		if (size == null) {
			return;
		}
		try {
			String s = size.trim().toLowerCase();
			if (s.endsWith("px")) {
				// Raw pixels, no scaling.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(s.substring(0, s.length() - 2)));
			} else {
				// A "dp" suffix is read as sp, like a plain number.
				if (s.endsWith("sp") || s.endsWith("dp")) {
					s = s.substring(0, s.length() - 2);
				}
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(s));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** font-weight (bold) and font-style (italic). */
	public static void applyFontStyle(TextView text, StyleMap style) {
		if (text == null || style == null) {
			return;
		}
		String weight = style.getProperty("font-weight", null);
		String fontStyle = style.getProperty("font-style", null);
		if (weight == null && fontStyle == null) {
			return;
		}
		boolean bold = weight != null && ("bold".equalsIgnoreCase(weight.trim())
				|| "bolder".equalsIgnoreCase(weight.trim()) || weight.trim().matches("[6-9]00"));
		boolean italic = fontStyle != null && "italic".equalsIgnoreCase(fontStyle.trim());
		int typeface = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
		// Built from the current typeface; with neither set the style goes back to normal,
		// dropping a bold or italic it had.
		text.setTypeface(Typeface.create(text.getTypeface(), typeface));
	}

	/** text-align: left, center or right. */
	public static void applyTextAlign(TextView text, StyleMap style) {
		if (text == null || style == null) {
			return;
		}
		String align = style.getProperty("text-align", null);
		if (align != null) {
			// The text is always centred vertically.
			text.setGravity(horizontalGravity(align) | Gravity.CENTER_VERTICAL);
		}
	}

	// ---------------------------------------------------------------- look

	/** background (with border and corner-radius) and display. */
	public static void applyViewStyle(View view, StyleMap style) {
		applyBackground(view, style);
		applyDisplay(view, style);
	}

	/** Padding and border. */
	public static void applyBoxStyle(View view, StyleMap style) {
		applyPadding(view, style);
		applyBorder(view, style);
	}

	/** Every property that applies to a plain view: size, margins, padding, look and display. */
	public static void applyBaseStyle(View view, StyleMap style) {
		applyLayoutStyle(view, style);
		applyPadding(view, style);
		applyViewStyle(view, style);
	}

	public static void applyStyle(View view, StyleMap style) {
		applyBaseStyle(view, style);
	}

	public static void applyStyles(View view, StyleMap style) {
		applyBaseStyle(view, style);
	}

	public static void applyProperties(View view, StyleMap style) {
		applyBaseStyle(view, style);
	}

	/** display: none hides the view and frees its space, hidden hides it, anything else shows it. */
	private static void applyDisplay(View view, StyleMap style) {
		if (view == null || style == null) {
			return;
		}
		String display = style.getProperty("display", null);
		if (display == null) {
			return;
		}
		String d = display.trim().toLowerCase();
		// "false" hides like "none".
		if ("none".equals(d) || "false".equals(d)) {
			view.setVisibility(View.GONE);
		} else if ("hidden".equals(d) || "invisible".equals(d)) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/** shadow: the elevation of the view (a size). */
	public static void applyShadow(View view, StyleMap style) {
		// Elevation needs API 21; earlier versions show no shadow.
		if (view == null || style == null || Build.VERSION.SDK_INT < 21) {
			return;
		}
		String shadow = style.getProperty("shadow", null);
		if (shadow == null) {
			return;
		}
		try {
			// Only the first token counts: "4 #000000" gives 4 dp.
			String first = new StringTokenizer(shadow).nextToken();
			view.setElevation(parseSize(view.getContext(), first));
		} catch (RuntimeException e) {
			// Also covers an empty value, which has no token.
			e.printStackTrace();
		}
	}

	/**
	 * divider-border ("1 #cccccc") draws a line after the layout's children; "none" removes it.
	 */
	public static void applyDivider(View view, StyleMap style) {
		if (!(view instanceof LinearLayout) || style == null) {
			return;
		}
		String divider = style.getProperty("divider-border", null);
		if (divider == null) {
			return;
		}
		LinearLayout layout = (LinearLayout) view;
		Border border = parseBorder(view.getContext(), divider);
		// A width of 0 removes the divider, like "none".
		if (border == null || border.width <= 0) {
			layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
			return;
		}
		GradientDrawable line = new GradientDrawable();
		line.setColor(border.color);
		// Width and height are both set, so the line has that thickness in either orientation.
		line.setSize(border.width, border.width);
		layout.setDividerDrawable(line);
		// Only after the last child, not between children.
		layout.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
	}

	/** background, with border and corner-radius, becomes the view's background. */
	public static void applyBackground(View view, StyleMap style) {
		if (view == null || style == null) {
			return;
		}
		// A border or radius alone still makes a transparent shape.
		if (!hasBackground(style) && style.getProperty("border", null) == null
				&& style.getProperty("corner-radius", null) == null) {
			return;
		}
		Drawable drawable = createBackgroundDrawable(view.getContext(), style);
		setBackground(view, drawable);
	}

	public static void applyBackgroundStyle(View view, StyleMap style) {
		applyBackground(view, style);
	}

	public static void applyBackground(PopupWindow popup, StyleMap style) {
		if (popup == null || style == null || !hasBackground(style) || popup.getContentView() == null) {
			return;
		}
		Drawable drawable = createBackgroundDrawable(popup.getContentView().getContext(), style);
		// A style with no usable drawable still gets a transparent background.
		popup.setBackgroundDrawable(drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT));
	}

	/** border ("1 #cccccc"), drawn over the background colour with the corner-radius. */
	public static void applyBorder(View view, StyleMap style) {
		if (view == null || style == null || style.getProperty("border", null) == null) {
			return;
		}
		setBackground(view, createBackgroundDrawable(view.getContext(), style));
	}

	public static boolean hasBackground(StyleMap style) {
		return style != null && StringUtils.isNotBlank(style.getProperty("background", null));
	}

	/**
	 * The background drawable that the style describes, or null when it gives none. A second
	 * comma-separated value is shown while the view is pressed or selected.
	 */
	public static Drawable createBackgroundDrawable(Context context, StyleMap style) {
		if (style == null) {
			return null;
		}
		float[] radii = getCornerRadii(context, style);
		Border border = parseBorder(context, style.getProperty("border", null));
		String background = style.getProperty("background", null);
		if (StringUtils.isBlank(background)) {
			if (border == null && radii == null) {
				return null;
			}
			return shape(Color.TRANSPARENT, radii, border);
		}
		// Splits only on commas outside parentheses: "rgb(1,2,3),#000000" gives "rgb(1,2,3)" and
		// "#000000".
		String[] states = background.split(",(?![^(]*\\))");
		Drawable normal = toDrawable(context, states[0], radii, border);
		if (states.length < 2) {
			return normal;
		}
		Drawable pressed = toDrawable(context, states[1], radii, border);
		StateListDrawable list = new StateListDrawable();
		if (pressed != null) {
			list.addState(new int[] { android.R.attr.state_pressed }, pressed);
			// Selected shows the pressed look too.
			list.addState(new int[] { android.R.attr.state_selected }, pressed);
		}
		// Added last: StateListDrawable uses the first state that matches, and the empty set
		// matches any state.
		list.addState(new int[0], normal != null ? normal : new ColorDrawable(Color.TRANSPARENT));
		return list;
	}

	public static Drawable createBackground(Context context, StyleMap style) {
		return createBackgroundDrawable(context, style);
	}

	public static Drawable buildBackground(Context context, StyleMap style) {
		return createBackgroundDrawable(context, style);
	}

	public static Drawable createDrawable(Context context, StyleMap style) {
		return createBackgroundDrawable(context, style);
	}

	/**
	 * corner-radius as the eight values that GradientDrawable takes, or null when none is set.
	 * One value rounds every corner, two are top and bottom, four are top-left, top-right,
	 * bottom-right and bottom-left.
	 */
	public static float[] getCornerRadii(Context context, StyleMap style) {
		String value = style == null ? null : style.getProperty("corner-radius", null);
		if (value == null) {
			return null;
		}
		List<Integer> sizes = new ArrayList<Integer>();
		StringTokenizer st = new StringTokenizer(value);
		try {
			// At most four values are read; one bad value gives no rounding at all.
			while (st.hasMoreTokens() && sizes.size() < 4) {
				sizes.add(parseSize(context, st.nextToken()));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		if (sizes.isEmpty()) {
			return null;
		}
		int tl = sizes.get(0);
		int tr = tl;
		int br = tl;
		int bl = tl;
		if (sizes.size() == 2) {
			// "top bottom", as list rows use it: "9 0" rounds only the top corners
			br = bl = sizes.get(1);
		} else if (sizes.size() == 3) {
			// Three values as in CSS: top-left, then top-right and bottom-left, then bottom-right.
			tr = bl = sizes.get(1);
			br = sizes.get(2);
		} else if (sizes.size() == 4) {
			tr = sizes.get(1);
			br = sizes.get(2);
			bl = sizes.get(3);
		}
		// An x and a y radius per corner, clockwise from top-left, in pixels: "9 0" at density 1
		// gives {9,9,9,9,0,0,0,0}.
		return new float[] { tl, tl, tr, tr, br, br, bl, bl };
	}

	private static void setBackground(View view, Drawable drawable) {
		// Padding that the view has from the style stays when the background changes.
		int l = view.getPaddingLeft();
		int t = view.getPaddingTop();
		int r = view.getPaddingRight();
		int b = view.getPaddingBottom();
		view.setBackgroundDrawable(drawable);
		view.setPadding(l, t, r, b);
	}

	/** One background value: "null", a colour, or an image path with optional stretch points. */
	private static Drawable toDrawable(Context context, String value, float[] radii, Border border) {
		String v = value.trim();
		// "null", "none" or empty means no drawable for this state.
		if (v.length() == 0 || "null".equalsIgnoreCase(v) || "none".equalsIgnoreCase(v)) {
			return null;
		}
		// Checked before the path, so "red" is a colour and "red.png" an image.
		if (isColor(v)) {
			return shape(parseColor(v), radii, border);
		}
		StringTokenizer st = new StringTokenizer(v);
		String path = st.nextToken();
		Bitmap bitmap = loadBitmap(context, path);
		if (bitmap == null) {
			return null;
		}
		List<String> stretch = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			stretch.add(st.nextToken());
		}
		try {
			// Two points are x on the width and y on the height; three are two x points and one y
			// point.
			if (stretch.size() == 2) {
				return new StretchBitmapDrawable(bitmap, point(stretch.get(0), bitmap.getWidth()),
						point(stretch.get(1), bitmap.getHeight()));
			}
			if (stretch.size() >= 3) {
				return new StretchBitmapDrawable(bitmap, point(stretch.get(0), bitmap.getWidth()),
						point(stretch.get(1), bitmap.getWidth()), point(stretch.get(2), bitmap.getHeight()));
			}
		} catch (NumberFormatException e) {
			// A bad point falls back to the plain image.
			e.printStackTrace();
		}
		// Also reached with one stretch point or none.
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static int point(String value, int length) {
		String v = value.trim();
		if (v.endsWith("%")) {
			// A percentage is of the bitmap: "50%" of 40 px is 20.
			return (int) (length * Float.parseFloat(v.substring(0, v.length() - 1)) / 100);
		}
		if (v.endsWith("px")) {
			v = v.substring(0, v.length() - 2);
		}
		// Other values are bitmap pixels, not dp.
		return (int) Float.parseFloat(v);
	}

	private static boolean isColor(String value) {
		String v = value.toLowerCase();
		if (v.startsWith("#") || v.startsWith("rgb") || "transparent".equals(v)) {
			return true;
		}
		// A dot or slash marks a path, which is never tried as a colour name.
		if (v.indexOf('.') >= 0 || v.indexOf('/') >= 0) {
			return false;
		}
		try {
			parseColor(v);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * A filled shape; the fill is transparent when only border or radius is set.
	 */
	private static Drawable shape(int color, float[] radii, Border border) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		if (radii != null) {
			shape.setCornerRadii(radii);
		}
		// A width of 0 draws no stroke.
		if (border != null && border.width > 0) {
			shape.setStroke(border.width, border.color);
		}
		return shape;
	}

	/**
	 * An image of the app's resources (relative paths are under the app folder), or else a
	 * drawable of the package with the file's name.
	 */
	private static Bitmap loadBitmap(Context context, String path) {
		Bitmap bitmap = null;
		try {
			// Relative paths are under the app folder.
			File file = path.startsWith("/") ? new File(path) : new File(AppRequestHelper.getAppDir(context), path);
			if (file.isFile()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			// Drops everything from the first dot: "img/bg.9.png" looks up the drawable "bg".
			String name = new File(path).getName().replaceAll("\\.\\S+$", "");
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			// 0 means no such drawable, and the result stays null.
			if (id != 0) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			}
		}
		return bitmap;
	}

	/** A border: a width token and a colour token, in either order. */
	private static Border parseBorder(Context context, String value) {
		if (StringUtils.isBlank(value) || "none".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim())) {
			return null;
		}
		Border border = new Border();
		// Defaults when a token is missing: black, 1 px.
		border.color = Color.BLACK;
		border.width = 1;
		StringTokenizer st = new StringTokenizer(value);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// Tokens may come in either order; a later one of the same kind wins.
			if (isColor(token)) {
				border.color = parseColor(token);
			} else {
				try {
					// Width is a size as in parseSize, so "2" is 2 dp.
					border.width = parseSize(context, token);
				} catch (NumberFormatException e) {
					// a line style such as "solid" is not used
				}
			}
		}
		return border;
	}

	private static final class Border {
		/**
		 * In pixels.
		 */
		int width;
		int color;
	}
}

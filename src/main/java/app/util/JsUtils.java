/*
 * Bridges the Rhino JavaScript engine and the Android page model. It turns script objects into
 * Java values, creates and registers script-visible element classes on a Page scope, and
 * serializes script objects to bytes and back. It also builds Android view animations from script
 * option objects. animate queues one animation per step, while applyTransform changes the
 * element's running transform state held by the page. parseTemplate turns an XML template into a
 * single widget: the first known item wrapper that parses wins, and the root element is the
 * fallback.
 */
package app.util;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.brinelin.msm.javascript.JsBmapItemizedOverlay;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlayItem;
import cn.brinelin.msm.javascript.JsBmapLocationOverlay;
import cn.brinelin.msm.javascript.JsBmapNormalOverlay;
import cn.brinelin.msm.javascript.JsBmapPoiOverlay;
import cn.brinelin.msm.javascript.JsBmapRouteOverlay;
import cn.brinelin.msm.javascript.JsButton;
import cn.brinelin.msm.javascript.JsCheckBox;
import cn.brinelin.msm.javascript.JsGrid;
import cn.brinelin.msm.javascript.JsGridItem;
import cn.brinelin.msm.javascript.JsIcon;
import cn.brinelin.msm.javascript.JsImage;
import cn.brinelin.msm.javascript.JsInputDate;
import cn.brinelin.msm.javascript.JsInputEmail;
import cn.brinelin.msm.javascript.JsInputFile;
import cn.brinelin.msm.javascript.JsInputNumber;
import cn.brinelin.msm.javascript.JsInputPassword;
import cn.brinelin.msm.javascript.JsInputSearch;
import cn.brinelin.msm.javascript.JsInputText;
import cn.brinelin.msm.javascript.JsInputTime;
import cn.brinelin.msm.javascript.JsLabel;
import cn.brinelin.msm.javascript.JsList;
import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.javascript.JsRadioButton;
import cn.brinelin.msm.javascript.JsRadios;
import cn.brinelin.msm.javascript.JsRow;
import cn.brinelin.msm.javascript.JsSelect;
import cn.brinelin.msm.javascript.JsSelectOption;
import cn.brinelin.msm.javascript.JsSubmit;
import cn.brinelin.msm.javascript.JsTextArea;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.builder.ListItemParser;
import app.builder.GridItemBuilder;
import app.builder.TabBarItemParser;
import app.builder.ScheduleItemParser;
import app.builder.SlideImageItemParser;
import app.builder.SlidingMenuItemParser;
import app.builder.PathMenuItemNodeBuilder;
import app.builder.NavMenuItemParser;
import app.builder.MultipleViewItemParser;
import app.builder.PathMenuItemBuilder;

import app.ui.ListItem;
import app.ui.Page;
import app.ui.FlipAnimation;
import app.ui.SkewAnimation;
import app.ui.MapWidget;

import stream.StreamUtils;

import org.mozilla.javascript.serialize.ScriptableInputStream;
import org.mozilla.javascript.serialize.ScriptableOutputStream;

import util.StringUtils;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class JsUtils {

	/**
	 * Works only when the top-level scope of obj is a Page instance; any other top-level scope
	 * makes this cast throw ClassCastException.
	 */
	public static Page asPage(Scriptable obj) {
		return (Page) ScriptableObject.getTopLevelScope(obj);
	}

	/**
	 * Same as createElementWithArgs with Rhino's shared empty argument array, so the script
	 * constructor runs with no arguments.
	 */
	public static Scriptable createElement(Page page, String name,
			Class<? extends ScriptableObject> impl) {
		return createElementWithArgs(page, name, Context.emptyArgs, impl);
	}

	/**
	 * Defines the script class on the page the first time, then asks the page callback to
	 * construct a new instance by its script name. Later calls with the same name skip defineClass
	 * and reuse the class already on the scope.
	 */
	public static Scriptable createElementWithArgs(Page page, String name,
			Object[] args, Class<? extends ScriptableObject> impl) {
		// The property check is what makes definition happen once per page; defineClass installs a
		// constructor property named after the class, so a second definition is skipped.
		if (!ScriptableObject.hasProperty(page, name)) {
			try {
				// The third argument seals the defined class. Failures are only printed, so
				// execution still reaches the construction step below.
				ScriptableObject.defineClass(page, impl, true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Construction goes through the page callback with the same name used for the existence
		// check, so name must match the script class name that defineClass registers for impl.
		return page.getPageCallback().newObject(page, name, args);
	}

	/**
	 * Resolves the owning Page from either a Page or a MapWidget, creates the element, and stores
	 * it on the page under alias so scripts can reach it by that name. Any other kind of self
	 * returns null and creates nothing.
	 */
	public static Scriptable registerElement(ScriptableObject self,
			Class impl, String name, String alias) {
		Page page = null;
		if (self instanceof Page) {
			page = (Page) self;
		} else if (self instanceof MapWidget) {
			page = ((MapWidget) self).getPage();
		} else {
			return null;
		}
		Scriptable element = createElement(page, name, impl);
		// Stored on the page scope itself, so an existing property with the same alias is
		// replaced.
		page.put(alias, page, element);
		return element;
	}

	/**
	 * Returns null both when the map is null and when the key is absent.
	 */
	public static String getString(Map arg, String name) {
		return getString(arg, name, (String) null);
	}

	/**
	 * defvalue is returned only when the map itself is null; a non-null map with no such key
	 * yields null. Non-string values are turned into text with String.valueOf, for example a
	 * Double 3.0 becomes "3.0".
	 */
	public static String getString(Map arg, String name, String defvalue) {
		if (arg != null) {
			Object value = arg.get(name);
			return value == null ? null : String.valueOf(value);
		}
		return defvalue;
	}

	/**
	 * The default false applies only when the map is null; see the three-argument form for missing
	 * keys.
	 */
	public static boolean getBoolean(Map arg, String name) {
		return getBoolean(arg, name, false);
	}

	/**
	 * A Boolean value is returned as is. Anything else goes through its text form, so a missing
	 * key gives String.valueOf(null), which is "null", and therefore false even when defvalue is
	 * true.
	 */
	public static boolean getBoolean(Map arg, String name, boolean defvalue) {
		if (arg != null) {
			Object value = arg.get(name);
			if (value instanceof Boolean) {
				return (Boolean) value;
			} else {
				// parseBoolean ignores case, so "TRUE" and "true" give true, and every other text,
				// including "1" or "yes", gives false.
				return Boolean.parseBoolean(String.valueOf(value));
			}
		}
		return defvalue;
	}

	/**
	 * Converts Double, Float, Integer, Boolean or String values to int, starting from defvalue.
	 * Other types, such as Long, leave the default in place.
	 */
	public static int getInt(Map arg, String name, Integer defvalue) {
		// defvalue is unboxed here, so it must not be null.
		int result = defvalue;
		if (arg != null) {
			Object value = arg.get(name);
			// Script numbers usually arrive as Double; intValue truncates toward zero, so 2.9
			// gives 2 and -2.9 gives -2.
			if (value instanceof Double) {
				result = ((Double) value).intValue();
			} else if (value instanceof Float) {
				result = ((Float) value).intValue();
			} else if (value instanceof Integer) {
				result = ((Integer) value).intValue();
			} else if (value instanceof Boolean) {
				result = ((Boolean) value) ? 1 : 0;
			} else if (value instanceof String) {
				try {
					// Only whole-number text parses: "12" gives 12, while "1.5" or "abc" throws,
					// is printed and leaves the default.
					result = Integer.parseInt((String) value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Uses 0 as the default, so a missing map reads as 0.0.
	 */
	public static Double getDouble(Map arg, String name) {
		return getDouble(arg, name, 0d);
	}

	/**
	 * Same conversion rules as getInt but into double: Boolean maps to 1.0 or 0.0, numeric text
	 * such as "1.5" parses, and bad text or an unhandled type keeps defvalue. The boxed result is
	 * never null.
	 */
	public static Double getDouble(Map arg, String name, double defvalue) {
		double result = defvalue;
		if (arg != null) {
			Object value = arg.get(name);
			if (value instanceof Double) {
				result = (Double) value;
			} else if (value instanceof Float) {
				result = ((Float) value).doubleValue();
			} else if (value instanceof Integer) {
				result = ((Integer) value).doubleValue();
			} else if (value instanceof Boolean) {
				result = ((Boolean) value) ? 1d : 0d;
			} else if (value instanceof String) {
				try {
					result = Double.parseDouble((String) value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns the value only if it is a Rhino Function that can be called back; any other value, a
	 * missing key or a null map gives null.
	 */
	public static Function getFunction(Map arg, String name) {
		if (arg != null) {
			Object value = arg.get(name);
			if (value instanceof Function) {
				return (Function) value;
			}
		}
		return null;
	}

	/**
	 * A string is split on commas with no trimming, so "a, b" gives "a" and " b". A NativeArray is
	 * copied into a String array. Any other type, or a missing key, returns null.
	 */
	public static String[] getStringArray(Map arg, String name) {
		if (arg != null) {
			Object value = arg.get(name);
			if (value instanceof String) {
				return String.valueOf(value).split(",");
			}
			if (value instanceof NativeArray) {
				return (String[]) ((NativeArray) value).toArray(new String[0]);
			}
		}
		return null;
	}

	public static Object getValue(Map arg, String name) {
		// Raw lookup with no conversion; a null map reads as null.
		return arg == null ? null : arg.get(name);
	}

	/**
	 * 序列化对象到字节数组
	 */
	public static byte[] serialize(Scriptable obj, Scriptable scope) {
		// The output stream's scope is handed to Rhino's ScriptableOutputStream, which uses it to
		// write references to standard scope objects instead of copying them.
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ScriptableOutputStream out = null;
		try {
			out = new ScriptableOutputStream(bo, scope);
			out.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.close(out);
			StreamUtils.close(bo);
		}
		// Reads the buffer after both streams are closed, which is allowed for a
		// ByteArrayOutputStream. If writeObject failed, this returns whatever bytes were written
		// before the failure.
		return bo.toByteArray();
	}

	/**
	 * 通过字节数组反序列化对象
	 */
	public static Object deserialize(byte[] data, Scriptable scope) {
		// Any exception during reading, including a missing class, is printed and the method
		// returns null, so callers must handle a null result.
		Object obj = null;
		ByteArrayInputStream bi = new ByteArrayInputStream(data);
		ScriptableInputStream in = null;
		try {
			in = new ScriptableInputStream(bi, scope);
			// The scope given here is used to resolve the references written by serialize, so it
			// should match the scope used when the bytes were made.
			obj = in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				bi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The result is the deserialized object, or null if reading failed.
		return obj;
	}

	/**
	 * Queues a sequence of animations on the element's view. args[0] may be a NativeArray of step
	 * objects, or the arguments themselves may be step objects. Each step yields at most one
	 * animation, chosen by the priority order in addTransformAnimation. Keys that are absent keep
	 * the 9999 sentinel, and opacity and duration use -1 instead.
	 */
	public static void animate(Scriptable element, Object[] args) {
		// The Android context is taken from the page so that x and y can be converted from dp to
		// pixels.
		android.content.Context context = asPage(element).getContext();
		List<Animation> list = new ArrayList<Animation>();
		// element must be a MapWidget, and args must have at least one entry, or the next lines
		// throw.
		View viewa = ((MapWidget) element).getView();
		// The array form reads steps only from args[0] and ignores any later arguments.
		if (args[0] instanceof NativeArray) {
			NativeArray draw = (NativeArray) args[0];
			for (int i = 0, length = draw.size(); i < length; i++) {
				if (draw.get(i) instanceof NativeObject) {
					double x = getDouble((Map) draw.get(i), "x", 9999);
					// 9999 marks a value that was not given
					double x2 = UiUtils.dpToPx(context, 9999);
					// The sentinel above is converted with the same dp conversion as the inputs,
					// so an absent x and the sentinel map to the same pixel value and compare
					// equal. x is truncated to int first, so 10.7 dp is treated as 10 dp.
					double x1 = UiUtils.dpToPx(context, (int) x);
					// y goes through the same int truncation and dp conversion, and is later
					// compared against the converted x sentinel.
					double y = UiUtils.dpToPx(context, (int) getDouble(
							(Map) draw.get(i), "y", 9999.0).doubleValue());
					double rotate = getDouble((Map) draw.get(i), "rotate",
							9999.0);
					double perspective = getDouble((Map) draw.get(i),
							"perspective", 9999.0);
					double rotateX = getDouble((Map) draw.get(i), "rotateX",
							9999.0);
					double rotateY = getDouble((Map) draw.get(i), "rotateY",
							9999.0);
					double skewX = getDouble((Map) draw.get(i), "skewX", 9999.0);
					double skewY = getDouble((Map) draw.get(i), "skewY", 9999.0);
					double opacity = getDouble((Map) draw.get(i), "opacity",
							-1.0);
					double duration = getDouble((Map) draw.get(i), "duration",
							-1.0);
					// scale is read raw from the map rather than through getDouble, because it may
					// be a number or a two-element array.
					Object obj = (((Map) draw.get(i)).get("scale"));
					double scale = 9999.0;
					double scalex = 9999.0;
					double scaley = 9999.0;
					// A single Double scales both axes. A two-element NativeArray gives separate x and
					// y factors, and its elements must be Double or the cast throws. Any other
					// length or type leaves scale unset.
					if (obj instanceof Double) {
						scale = (Double) obj;
					} else if (obj instanceof NativeArray) {
						if (((NativeArray) obj).getLength() == 2) {
							scalex = (Double) ((NativeArray) obj).get(0);
							scaley = (Double) ((NativeArray) obj).get(1);
						}
					}
					// Each step passes its values to addTransformAnimation, which appends at most
					// one animation to the shared list.
					addTransformAnimation(list, viewa, x1, y, x2, rotate, scale,
							scalex, scaley, perspective, rotateX, rotateY,
							skewX, skewY, opacity, duration);
				}
			}
		} else if (args[0] instanceof NativeObject) {
			// In this form every argument is treated as a separate step, and arguments that are
			// not NativeObject are skipped.
			for (int i = 0, length = args.length; i < length; i++) {
				if (args[i] instanceof NativeObject) {
					double x = getDouble((Map) args[i], "x", 9999);
					double x2 = UiUtils.dpToPx(context, 9999);
					double x1x = UiUtils.dpToPx(context, (int) x);
					double y1 = UiUtils.dpToPx(context, (int) getDouble(
							(Map) args[i], "y", 9999.0).doubleValue());
					double rotate = getDouble((Map) args[i], "rotate", 9999.0);
					double perspective = getDouble((Map) args[i],
							"perspective", 9999.0);
					double rotateX = getDouble((Map) args[i], "rotateX", 9999.0);
					double rotateY = getDouble((Map) args[i], "rotateY", 9999.0);
					double skewX = getDouble((Map) args[i], "skewX", 9999);
					double skewY = getDouble((Map) args[i], "skewY", 9999);
					double opacity = getDouble((Map) args[i], "opacity", -1.0);
					double duration = getDouble((Map) args[i], "duration", -1.0);
					Object obj = (((Map) args[i]).get("scale"));
					double scale = 9999.0;

					double scalex = 9999.0;
					double scaley = 9999.0;
					if (obj instanceof Double) {
						scale = (Double) obj;
					} else if (obj instanceof NativeArray) {
						if (((NativeArray) obj).getLength() == 2) {
							scalex = (Double) ((NativeArray) obj).get(0);
							scaley = (Double) ((NativeArray) obj).get(1);
						}
					}
					addTransformAnimation(list, viewa, x1x, y1, x2, rotate,
							scale, scalex, scaley, perspective, rotateX,
							rotateY, skewX, skewY, opacity, duration);
				}
			}
		}
		// Once all steps are collected, the list is played one after another on the view; an empty
		// list is passed through as is.
		UiUtils.playAnimationsInSequence(viewa, list);
	}

	/**
	 * Builds a 3D flip around the view centre shifted by tx and ty. flag is passed to
	 * FlipAnimation, and the callers use 0 with rotateX and 1 with rotateY. The duration is fixed
	 * at 700 ms with an accelerating interpolator, and the end state is kept after the animation
	 * ends.
	 */
	public static Animation createRotation(final int id, float start,
			float end, View view, final int flag, double perspective, float tx,
			float ty) {
		// The centre comes from the view's current size, so before layout, when width and height
		// are 0, the pivot is just the offset (tx, ty).
		float fCenterX = view.getWidth() / 2.0F + tx;
		float fCenterY = view.getHeight() / 2.0F + ty;
		FlipAnimation rotate = new FlipAnimation(start, end, fCenterX,
				fCenterY, (float) perspective, false, flag);
		// Callers may set their own duration afterwards; startTransform sets it again on the
		// AnimationSet.
		rotate.setDuration(700);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new AccelerateInterpolator());
		return rotate;
	}

	/**
	 * Picks one animation by a fixed priority: translation, uniform rotation, uniform scale,
	 * per-axis scale, 3D rotation, skew, then opacity. Only the first matching case is added, so
	 * for example a step giving both x and rotate only translates. x2 carries the converted pixel
	 * sentinel for both x and y.
	 */
	private static void addTransformAnimation(List<Animation> list, View view,
			double x, double y, double x2, double rotate, double scale,
			double scalex, double scaley, double perspective, double rotateX,
			double rotateY, double skewX, double skewY, double opacity,
			double duration) {
		// Example: with x set to 50 dp and y absent, y equals the sentinel, so the second branch
		// adds a translation along x only.
		if (x != x2 && y != x2) {
			TranslateAnimation anima = new TranslateAnimation(0, (float) x, 0,
					(float) y);
			anima.setDuration(700);
			anima.setFillAfter(true);
			list.add(anima);

		} else if (x != x2 && y == x2) {
			TranslateAnimation anima = new TranslateAnimation(0, (float) x, 0, 0);
			anima.setDuration(700);
			anima.setFillAfter(true);
			list.add(anima);
		} else if (x == x2 && y != x2) {
			TranslateAnimation anima = new TranslateAnimation(0, 0, 0,
					(float) y);
			anima.setDuration(700);
			anima.setFillAfter(true);
			list.add(anima);
		} else if (rotate != 9999) {
			RotateAnimation anima = new RotateAnimation(0, (float) rotate, 1,
					0.5f, 1, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			list.add(anima);
		} else if (scale != 9999) {
			// A single factor scales both axes from 1 around the view centre; for example scale 2
			// doubles the size and keeps it because fillAfter is set.
			ScaleAnimation anima = new ScaleAnimation(1, (float) scale, 1,
					(float) scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			list.add(anima);
		} else if (scalex != 9999 && scaley != 9999) {
			ScaleAnimation anima = new ScaleAnimation(1, (float) scalex, 1,
					(float) scaley, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setFillAfter(true);
			anima.setDuration(700);
			list.add(anima);
		} else if (scalex != 9999 && scaley == 9999) {
			ScaleAnimation anima = new ScaleAnimation(1, (float) scalex, 1, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setFillAfter(true);
			anima.setDuration(700);
			list.add(anima);
		} else if (scalex == 9999 && scaley != 9999) {
			ScaleAnimation anima = new ScaleAnimation(1, 1, 1, (float) scaley,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setFillAfter(true);
			anima.setDuration(700);
			list.add(anima);
		} else if (perspective > 0 && rotateX != 9999) {
			// 3D rotations are used only when perspective is positive, and rotateX takes
			// precedence over rotateY when both are given.
			Animation rotation = createRotation(1, 0f, (float) rotateX, view,
					0, perspective, 0, 0);
			list.add(rotation);
		} else if (perspective > 0 && rotateY != 9999) {
			Animation rotation = createRotation(1, 0f, (float) rotateY, view,
					1, perspective, 0, 0);
			list.add(rotation);
		} else if (skewX != 9999 && skewY != 9999) {
			// The skew pivot is the view centre at the time the animation is built.
			float centerX = view.getWidth() / 2.0F;
			float centerY = view.getHeight() / 2.0F;
			SkewAnimation skew = new SkewAnimation(centerX, centerY,
					(float) skewX, (float) skewY);
			skew.setDuration(700);
			skew.setFillAfter(true);
			list.add(skew);
		} else if (skewX != 9999 && skewY == 9999) {
			float centerX = view.getWidth() / 2.0F;
			float centerY = view.getHeight() / 2.0F;
			SkewAnimation skew = new SkewAnimation(centerX, centerY,
					(float) skewX, 0);
			skew.setDuration(700);
			skew.setFillAfter(true);
			list.add(skew);
		} else if (skewX == 9999 && skewY != 9999) {
			float centerX = view.getWidth() / 2.0F;
			float centerY = view.getHeight() / 2.0F;
			SkewAnimation skew = new SkewAnimation(centerX, centerY, 0,
					(float) skewY);
			skew.setDuration(700);
			skew.setFillAfter(true);
			list.add(skew);
		} else if (opacity >= 0 && duration >= 0) {
			// Opacity needs both an opacity and a duration of zero or more, because -1 marks them
			// as absent. The fade always starts from fully opaque (1) and uses the step's own
			// duration rather than 700 ms.
			AlphaAnimation anima = new AlphaAnimation(1, (float) opacity);
			anima.setDuration((long) duration);
			anima.setFillAfter(true);
			list.add(anima);
		}
	}

	/**
	 * Applies the transforms relative to the element's stored state. Nothing happens unless there
	 * are exactly two arguments and the first is a NativeObject. The second argument must be a Double
	 * duration, or the cast throws. Every field is read as a signed offset through parseOffset.
	 */
	public static void applyTransform(Scriptable element, Object[] args) {
		Page page = asPage(element);
		// A call with any other argument count, or with a non-object first argument, silently does
		// nothing.
		if (args.length == 2 && args[0] instanceof NativeObject) {
			NativeObject obj = (NativeObject) args[0];
			// Each value must be text like "+=30" or "-=15"; values without a leading sign, or
			// blank values, come back as the 9999 sentinel and that transform is skipped.
			float translateX = parseOffset(getString(obj, "translateX"));
			float translateY = parseOffset(getString(obj, "translateY"));
			float scale = parseOffset(getString(obj, "scale"));
			float scalex = parseOffset(getString(obj, "scaleX"));
			float scaley = parseOffset(getString(obj, "scaleY"));
			float rotateY = parseOffset(getString(obj, "rotateY"));
			float rotateX = parseOffset(getString(obj, "rotateX"));
			float rotateZ = parseOffset(getString(obj, "rotateZ"));
			float rotate = parseOffset(getString(obj, "rotate"));
			float skewx = parseOffset(getString(obj, "skewX"));
			float skewy = parseOffset(getString(obj, "skewY"));
			float opacity = parseOffset(getString(obj, "opacity"));
			// The duration controls the whole AnimationSet and the fade, while the individual
			// parts are created with 700 ms.
			double duration = (Double) args[1];
			startTransform(element, page, translateX, translateY, scale, scalex,
					scaley, rotateY, rotateX, rotateZ, rotate, skewx, skewy,
					opacity, duration);
		}
	}

	/**
	 * Applies each given delta on top of the transform state the page stores for this element's
	 * id, builds one AnimationSet from the results, writes the updated state back to the page and
	 * starts it on the view. Each part runs from the stored value to the stored value plus the
	 * delta. For example, a stored x translation of 20 and translateX "+=30" animates 20 to 50 and
	 * stores 50.
	 */
	private static void startTransform(Scriptable element, Page page,
			float translateX, float translateY, float scale, float scalex,
			float scaley, float rotateY, float rotateX, float rotateZ,
			float rotate, float skewx, float skewy, float opacity,
			double duration) {
		// 收集本次操作参数,更新page中的animationparam
		AnimationSet anim = new AnimationSet(true);
		// element must be a MapWidget, since its view and id are both used here.
		View view = ((MapWidget) element).getView();
		String text7 = ((MapWidget) element).getId();
		Page.AnimationParams newAnimationParams = null;
		// The page keeps one AnimationParams entry per element name; this list is searched by the
		// widget id.
		List<Page.AnimationParams> pageAnimationList = page.getActivityList();

		// The loop does not stop early, so with duplicate names the last matching entry is used.
		// If no entry matches, the value stays null and the reads below throw.
		for (int i = 0; i < pageAnimationList.size(); i++) {
			newAnimationParams = text7.equals(pageAnimationList.get(i)
					.getName()) ? pageAnimationList.get(i)
					: newAnimationParams;
		}

		// The stored fields are reused under other names. Alpha holds the x translation,
		// FinalScale holds opacity, PivotX and PivotY hold the rotateX and rotateY angles, and
		// TranslateX holds the rotateZ angle. RotationDelta and PivotDelta hold the skew amounts.
		float translate = newAnimationParams.getAlpha();
		float trranslateY = newAnimationParams.getTranslateY();
		float opacitynew = newAnimationParams.getFinalScale();
		float rotatenow = newAnimationParams.getRotation();
		float rotateXnew = newAnimationParams.getPivotX();
		float rotateYnew = newAnimationParams.getPivotY();
		float rotateZnew = newAnimationParams.getTranslateX();
		float scale1 = newAnimationParams.getBaseScale();

		float skewXnew = newAnimationParams.getRotationDelta();
		float skewYnew = newAnimationParams.getPivotDelta();

		float scaleXnew = newAnimationParams.getScaleX();
		float scaleYnew = newAnimationParams.getScaleY();
		// Each transform below compares its float delta with 9999; parseOffset returns exactly
		// 9999 for an absent value, so the float comparison matches.
		if (translateX != 9999) {
			TranslateAnimation tran = new TranslateAnimation(translate, translate
					+ translateX, 0, 0);
			tran.setDuration(700);
			tran.setFillAfter(true);
			anim.addAnimation(tran);
			// The state is updated as soon as each part is added, so the next call starts from the
			// new end value.
			newAnimationParams.setAlpha(translate + translateX);
		}
		if (translateY != 9999) {
			TranslateAnimation tran = new TranslateAnimation(0, 0,
					trranslateY, trranslateY + translateY);
			tran.setDuration(700);
			tran.setFillAfter(true);
			anim.addAnimation(tran);
			newAnimationParams.setTranslateY(trranslateY + translateY);
		}
		if (scale != 9999) {
			// The uniform scale adds to the stored base scale: a stored scale of 1 and "+=0.5"
			// grows the view from 1 to 1.5 around its centre.
			ScaleAnimation anima = new ScaleAnimation(scale1, scale1
					+ (float) scale, scale1, scale1 + (float) scale,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			anim.addAnimation(anima);
			newAnimationParams.setBaseScale(scale1 + (float) scale);
		}
		if (scalex != 9999) {
			ScaleAnimation anima = new ScaleAnimation(scaleXnew, scaleXnew
					+ (float) scalex, 1, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			anim.addAnimation(anima);
			newAnimationParams.setScaleX(scaleXnew + (float) scalex);
		}
		if (scaley != 9999) {
			ScaleAnimation anima = new ScaleAnimation(1, 1, scaleYnew,
					scaleYnew + (float) scaley,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			anim.addAnimation(anima);
			newAnimationParams.setScaleY(scaleYnew + (float) scaley);
		}

		if (rotateY != 9999) {
			// The 3D rotations all use a perspective of 100 and a pivot shifted by the stored x
			// and y translations, so the flip follows the view's moved position. rotateZ uses flag
			// -1, rotateY uses 1 and rotateX uses 0.
			Animation rotateYYY = createRotation(1, rotateYnew, rotateYnew
					+ (float) rotateY, view, 1, 100,translate,trranslateY);
			rotateYYY.setDuration(700);
			rotateYYY.setFillAfter(true);
			anim.addAnimation(rotateYYY);
			newAnimationParams.setPivotY(rotateYnew + (float) rotateY);
		}
		if (rotateX != 9999) {
			Animation rotateXXX = createRotation(1, rotateXnew, rotateXnew
					+ (float) rotateX, view, 0, 100,translate,trranslateY);
			rotateXXX.setDuration(700);
			rotateXXX.setFillAfter(true);
			anim.addAnimation(rotateXXX);
			newAnimationParams.setPivotX(rotateXnew + (float) rotateX);
		}
		if (rotateZ != 9999) {
			Animation rotateYYY = createRotation(1, rotateZnew, rotateZnew
					+ (float) rotateZ, view, -1, 100,translate,trranslateY);
			rotateYYY.setDuration(700);
			rotateYYY.setFillAfter(true);
			anim.addAnimation(rotateYYY);
			newAnimationParams.setTranslateX(rotateZnew + (float) rotateZ);
		}

		// The 2D rotation turns around the view centre, from the stored angle to the stored angle
		// plus the delta.
		if (rotate != 9999) {
			RotateAnimation anima = new RotateAnimation(rotatenow, rotatenow
					+ (float) rotate, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anima.setDuration(700);
			anima.setFillAfter(true);
			anim.addAnimation(anima);
			newAnimationParams.setRotation(rotatenow + (float) rotate);
		}
		if (opacity != 9999) {
			// Opacity is additive as well: a stored opacity of 1 with "-=0.5" fades from 1 to 0.5
			// over the script's duration.
			AlphaAnimation anima = new AlphaAnimation(opacitynew, opacitynew
					+ (float) opacity);
			anima.setDuration((long) duration);
			anima.setFillAfter(true);
			anim.addAnimation(anima);
			newAnimationParams.setFinalScale(opacitynew + (float) opacity);
		}
		if (skewx != 9999) {
			// The x-skew pivot is the view centre scaled by the stored base scale. The skew amount
			// passed in is the running total, so the SkewAnimation is given the new absolute skew
			// rather than a start and end pair.
			float centerX1 = (view.getWidth() * scale1) / 2.0F;
			float centerY1 = (view.getHeight() * scale1) / 2.0F;
			SkewAnimation skew = new SkewAnimation(centerX1, centerY1,
					skewx + skewXnew, 0);
			skew.setDuration(700);
			skew.setFillAfter(true);
			anim.addAnimation(skew);
			newAnimationParams.setRotationDelta(skewx + skewXnew);
		}
		if (skewy != 9999) {
			// The y-skew pivot is the view centre shifted by the stored translations instead.
			float centerX2 = view.getWidth() / 2.0F + translate;
			float centerY2 = view.getHeight() / 2.0F + trranslateY;
			SkewAnimation skew = new SkewAnimation(centerX2, centerY2, 0,
					skewy + skewYnew);
			skew.setDuration(700);
			skew.setFillAfter(true);
			anim.addAnimation(skew);
			newAnimationParams.setPivotDelta(skewy + skewYnew);
		}
		// Hands the updated state back to the page so the next applyTransform on this element
		// continues from here.
		page.setActivityCallback(newAnimationParams);
		// The set's duration is the script's duration, and fillAfter keeps the combined end state
		// on the view once the set finishes.
		anim.setDuration((long) duration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}

	/**
	 * Reads a signed delta: the number is the text after the last "=", and the leading sign
	 * chooses its direction. "+=10" gives 10 and "-=2.5" gives -2.5. Blank text, or text starting
	 * with neither "+" nor "-", returns the 9999 sentinel. A non-numeric number part throws
	 * NumberFormatException.
	 */
	public static float parseOffset(String arg) {
		double result = 9999.0;
		if (StringUtils.isNotBlank(arg)) {
			// With no "=", lastIndexOf returns -1, so the whole text is taken as the number.
			String numValue = (String) arg.subSequence(
					arg.lastIndexOf("=") + 1, arg.length());
			// The sign is taken from the first character, not from the parsed number.
			if (arg.startsWith("-")) {
				result = -Double.valueOf(numValue);
			} else if (arg.startsWith("+")) {
				result = Double.valueOf(numValue);
			}
		}
		return (float) result;
	}

	/**
	 * A single String key is a read and returns the property value, unless it contains ":", in
	 * which case it is appended as properties. A NativeObject adds all of its entries, and two Strings
	 * set one property. Every form except the plain read returns the element itself so calls can
	 * be chained. Elements that are not MapWidget are returned unchanged.
	 */
	public static Object accessProperty(Scriptable element, Object[] args) {
		Object result = element;
		if (element instanceof MapWidget) {
			MapWidget elt = (MapWidget) element;
			if (args.length == 1) {
				if (args[0] instanceof String) {
					String key = (String) args[0];
					// A key containing ":" is treated as one or more property declarations to
					// append instead of a name to look up, and the element itself is returned.
					if (key.contains(":")) {
						elt.appendProperties(key);
					} else {
						result = elt.getProperty(key);
					}
				} else if (args[0] instanceof NativeObject) {
					elt.addAllProperties((Map) (NativeObject) args[0]);
				}
			} else if (args.length == 2 && args[0] instanceof String
					&& args[1] instanceof String) {
				elt.addProperty((String) args[0], (String) args[1]);
			}
		}
		return result;
	}

	/**
	 * Maps a tag name, compared without regard to case, to its element class. Only a String or
	 * NativeObject argument is forwarded; anything else creates the element with no arguments. Unknown
	 * names return null. Both overlay-route and overlay-transit create a RouteOverlay.
	 */
	public static Object createWidget(Page page, String name, Object arg) {
		// Any argument other than a String or NativeObject, including null, is dropped, so the
		// element is constructed with no arguments.
		Object[] args = new Object[0];
		if (arg instanceof String || arg instanceof NativeObject) {
			args = new Object[] { arg };
		}
		// The tag names are tested in order, top to bottom, and the first case-insensitive match
		// decides the class. Each branch goes through createElementWithArgs, so each script class
		// is defined on the page the first time it is used.
		return "label".equalsIgnoreCase(name) ? createElementWithArgs(page,
				"Label", args, JsLabel.class) // 标签
				: "button".equalsIgnoreCase(name) ? createElementWithArgs(page,
						"Button", args, JsButton.class) : // 按钮
						"icon".equalsIgnoreCase(name) ? createElementWithArgs(
								page, "Icon", args, JsIcon.class)
								:
								"img".equalsIgnoreCase(name) ? createElementWithArgs(
										page, "Image", args, JsImage.class)
										:
										"input-text".equalsIgnoreCase(name) ? createElementWithArgs(
												page, "InputText", args,
												JsInputText.class)
												: "input-password"
														.equalsIgnoreCase(name) ? createElementWithArgs(
														page, "InputPassword",
														args,
														JsInputPassword.class)
														: "input-number"
																.equalsIgnoreCase(name) ? createElementWithArgs(
																page,
																"InputNumber",
																args,
																JsInputNumber.class)
																: "input-email"
																		.equalsIgnoreCase(name) ? createElementWithArgs(
																		page,
																		"InputEmail",
																		args,
																		JsInputEmail.class)
																		: "input-date"
																				.equalsIgnoreCase(name) ? createElementWithArgs(
																				page,
																				"InputDate",
																				args,
																				JsInputDate.class)
																				: "input-time"
																						.equalsIgnoreCase(name) ? createElementWithArgs(
																						page,
																						"InputTime",
																						args,
																						JsInputTime.class)
																						:
																						"input-search"
																								.equalsIgnoreCase(name) ? createElementWithArgs(
																								page,
																								"InputSearch",
																								args,
																								JsInputSearch.class)
																								: "input-file"
																										.equalsIgnoreCase(name) ? createElementWithArgs(
																										page,
																										"InputFile",
																										args,
																										JsInputFile.class)
																										: "input-submit"
																												.equalsIgnoreCase(name) ? createElementWithArgs(
																												page,
																												"InputSubmit",
																												args,
																												JsSubmit.class)
																												:
																												"textarea"
																														.equalsIgnoreCase(name) ? createElementWithArgs(
																														page,
																														"TextArea",
																														args,
																														JsTextArea.class)
																														: "select"
																																.equalsIgnoreCase(name) ? createElementWithArgs(
																																page,
																																"Select",
																																args,
																																JsSelect.class)
																																: "option"
																																		.equalsIgnoreCase(name) ? createElementWithArgs(
																																		page,
																																		"Option",
																																		args,
																																		JsSelectOption.class)
																																		: "radios"
																																				.equalsIgnoreCase(name) ? createElementWithArgs(
																																				page,
																																				"Radios",
																																				args,
																																				JsRadios.class)
																																				: "checkbox"
																																						.equalsIgnoreCase(name) ? createElementWithArgs(
																																						page,
																																						"Checkbox",
																																						args,
																																						JsCheckBox.class)
																																						:
																																						"row"
																																								.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																								page,
																																								"Row",
																																								args,
																																								JsRow.class)
																																								:
																																								"list"
																																										.equalsIgnoreCase(name) ? createElementWithArgs(
																																										page,
																																										"List",
																																										args,
																																										JsList.class)
																																										:
																																										"list-item"
																																												.equalsIgnoreCase(name) ? createElementWithArgs(
																																												page,
																																												"ListItem",
																																												args,
																																												JsListItem.class)
																																												:
																																												"grid"
																																														.equalsIgnoreCase(name) ? createElementWithArgs(
																																														page,
																																														"Grid",
																																														args,
																																														JsGrid.class)
																																														:
																																														"grid-item"
																																																.equalsIgnoreCase(name) ? createElementWithArgs(
																																																page,
																																																"GridItem",
																																																args,
																																																JsGridItem.class)
																																																:
																																																"radio"
																																																		.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																		page,
																																																		"Radio",
																																																		args,
																																																		JsRadioButton.class)
																																																		:
																																																		"overlay-normal"
																																																				.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																				page,
																																																				"NormalOverlay",
																																																				args,
																																																				JsBmapNormalOverlay.class)
																																																				:
																																																				"overlay-location"
																																																						.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																						page,
																																																						"LocationOverlay",
																																																						args,
																																																						JsBmapLocationOverlay.class)
																																																						:
																																																						"overlay-itemized"
																																																								.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																								page,
																																																								"ItemizedOverlay",
																																																								args,
																																																								JsBmapItemizedOverlay.class)
																																																								:
																																																								"overlay-itemized-item"
																																																										.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																										page,
																																																										"ItemizedOverlayItem",
																																																										args,
																																																										JsBmapItemizedOverlayItem.class)
																																																										:
																																																										"overlay-poi"
																																																												.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																												page,
																																																												"PoiOverlay",
																																																												args,
																																																												JsBmapPoiOverlay.class)
																																																												:
																																																												"overlay-route"
																																																														.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																														page,
																																																														"RouteOverlay",
																																																														args,
																																																														JsBmapRouteOverlay.class)
																																																														:
																																																														"overlay-transit"
																																																																.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																																page,
																																																																"RouteOverlay",
																																																																args,
																																																																JsBmapRouteOverlay.class)
																																																																:
																																																																"col"
																																																																		.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																																		page,
																																																																		"ListItemColumn",
																																																																		args,
																																																																		JsListItemColumn.class)
																																																																		:
																																																																		"list-item"
																																																																				.equalsIgnoreCase(name) ? (MapWidget) createElementWithArgs(
																																																																				page,
																																																																				"ListItem",
																																																																				args,
																																																																				JsListItem.class)
																																																																				:
																																																																				null;
	}
	/**
	 * Parses the template text as XML and returns a single widget. A fixed list of wrapper tags is
	 * checked in order: list-item, grid-item, tabbar-item, schedule-item, slideimage-item,
	 * slidingmenu-item, popmenu-item, navmenu-item, multipleview-item and pathmenu-item. The first
	 * item under a present wrapper that parses without throwing is returned. If no wrapper yields
	 * a widget, the root element is built through WidgetBuilder.
	 */
	public static MapWidget parseTemplate(Page page, String text, Object data) {

		Document document = null;

		try {
			// A parse failure shows the page's XML error dialog with the text and leaves the
			// document null.
			document = XmlParser.parse(text);
		} catch (Exception e) {
			ErrorDialogs.showPageXmlError(page, e, text);
		}
		// Returning null here means callers get null both for malformed XML and for templates that
		// build nothing.
		if (document == null) {
			return null;
		}
		long time=System.currentTimeMillis();
		// list-item
		Node node = document.selectSingleNode("list-item");
		MapWidget newItem = null;
		// selectSingleNode from the document matches only a root element with this exact name, so
		// at most one wrapper can match. The checks for the other wrappers still run when this one
		// produces nothing.
		if (node != null) {
			List items = node.selectNodes("item");
			ListItemParser listItemBuilder = new ListItemParser();
			Element element = null;
			// Items are tried one at a time: a failing item is printed and skipped, and the first
			// success returns at once, so later items are never parsed. If every item fails,
			// control falls through to the next wrapper check.
			for(int i=0;i<items.size();i++){
				element = (Element)items.get(i);
				try {
					newItem = (ListItem) listItemBuilder.parse(page, null, element);
					// Only this wrapper logs how long parsing took, measured from just after the
					// XML was parsed.
					Log.i("PARSERnewItem", "time:"
							+ (System.currentTimeMillis() - time));
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// grid-item
		node = document.selectSingleNode("grid-item");
		// The same first-success-wins loop follows for each remaining wrapper; each creates its
		// own builder, which is used only for this call.
		if (node != null) {
			List items = node.selectNodes("item");
			GridItemBuilder gridItemBuilder = new GridItemBuilder();

			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = gridItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// tabbar-item
		node = document.selectSingleNode("tabbar-item");
		if (node != null) {
			List items = node.selectNodes("item");
			TabBarItemParser tabBarItemBuilder = new TabBarItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = tabBarItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// schedule-item
		node = document.selectSingleNode("schedule-item");
		if (node != null) {
			List items = node.selectNodes("item");
			ScheduleItemParser scheduleItemBuilder = new ScheduleItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = scheduleItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// slideImage-item
		node = document.selectSingleNode("slideimage-item");
		if (node != null) {
			List items = node.selectNodes("item");
			SlideImageItemParser slideImageItemBuilder = new SlideImageItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = slideImageItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// slidingMenu-item
		node = document.selectSingleNode("slidingmenu-item");
		if (node != null) {
			List items = node.selectNodes("item");
			SlidingMenuItemParser slidingMenuItemBuilder = new SlidingMenuItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = slidingMenuItemBuilder
							.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// popMenu-item
		node = document.selectSingleNode("popmenu-item");
		if (node != null) {
			List items = node.selectNodes("item");
			PathMenuItemNodeBuilder popMenuItemBuilder = new PathMenuItemNodeBuilder();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = popMenuItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// navMenu-item
		node = document.selectSingleNode("navmenu-item");
		if (node != null) {
			List items = node.selectNodes("item");
			NavMenuItemParser navMenuItemBuilder = new NavMenuItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = navMenuItemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// multipleView-item
		node = document.selectSingleNode("multipleview-item");
		if (node != null) {
			List items = node.selectNodes("item");
			MultipleViewItemParser MultipleViewItemBuilder = new MultipleViewItemParser();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = MultipleViewItemBuilder
							.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// pathmenu-item
		node = document.selectSingleNode("pathmenu-item");
		if (node != null) {
			List items = node.selectNodes("item");
			PathMenuItemBuilder itemBuilder = new PathMenuItemBuilder();
			for (int i = 0; i < items.size(); i++) {
				Element element = null;
				element = (Element)items.get(i);
				try {
					newItem = itemBuilder.parse(page, null, element);
					return newItem;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when no wrapper was present or every item under it failed; the whole root
		// element is then built as an ordinary widget tree.
		Element rootElement = document.getRootElement();
		if (rootElement != null) {
			return WidgetBuilder.build(page, rootElement);
		}
		return null;
	}

}

package app.util;

import android.util.Log;

import app.builder.ActionMenuBuilder;
import app.builder.BmapParser;
import app.builder.BottomParser;
import app.builder.ButtonParser;
import app.builder.CalendarParser;
import app.builder.CheckBoxParser;
import app.builder.DocumentParser;
import app.builder.FaceViewBuilder;
import app.builder.FormBuilder;
import app.builder.GridBuilder;
import app.builder.HrBuilder;
import app.builder.IconBuilder;
import app.builder.ImageBuilder;
import app.builder.ImageListBuilder;
import app.builder.InputFactory;
import app.builder.LabelFactory;
import app.builder.ListParser;
import app.builder.MultipleViewParser;
import app.builder.OptionParser;
import app.builder.ProgressBuilder;
import app.builder.RadioBuilder;
import app.builder.RadiosBuilder;
import app.builder.RowParser;
import app.builder.ScheduleParser;
import app.builder.ScreenParser;
import app.builder.ScreensByTypeParser;
import app.builder.SelectParser;
import app.builder.SignClockParser;
import app.builder.SlideImageParser;
import app.builder.SliderParser;
import app.builder.TabBarParser;
import app.builder.TagHandler;
import app.builder.TextAreaParser;
import app.builder.VideoParser;
import app.builder.VrParser;
import app.builder.WebParser;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * The tag registry: builds the widget for a body element with the parser registered under its
 * tag name. Page-structure tags (title, header, contents, footer, the menus, tabs) are parsed by
 * PageParser itself.
 */
public final class WidgetBuilder {

	private static final String TAG = "WidgetBuilder";

	/**
	 * Filled once by the static block and only read afterwards. Keys are lower-case so the lookup
	 * in build, which lower-cases the tag, finds them; putting a key twice keeps only the later
	 * parser.
	 */
	private static final Map<String, TagHandler> HANDLERS = new HashMap<String, TagHandler>();

	static {
		// One parser instance serves every element of its tag on every page.
		HANDLERS.put("label", new LabelFactory());
		HANDLERS.put("button", new ButtonParser());
		HANDLERS.put("icon", new IconBuilder());
		HANDLERS.put("img", new ImageBuilder());
		HANDLERS.put("input", new InputFactory());
		HANDLERS.put("textarea", new TextAreaParser());
		HANDLERS.put("select", new SelectParser());
		HANDLERS.put("option", new OptionParser());
		HANDLERS.put("radios", new RadiosBuilder());
		HANDLERS.put("radio", new RadioBuilder());
		HANDLERS.put("checkbox", new CheckBoxParser());
		HANDLERS.put("row", new RowParser());
		HANDLERS.put("list", new ListParser());
		HANDLERS.put("grid", new GridBuilder());
		HANDLERS.put("form", new FormBuilder());
		HANDLERS.put("bmap", new BmapParser());
		HANDLERS.put("web", new WebParser());
		HANDLERS.put("bottom", new BottomParser());
		HANDLERS.put("vr", new VrParser());
		HANDLERS.put("hr", new HrBuilder());
		HANDLERS.put("progress", new ProgressBuilder());
		HANDLERS.put("slider", new SliderParser());
		HANDLERS.put("video", new VideoParser());
		HANDLERS.put("calendar", new CalendarParser());
		HANDLERS.put("schedule", new ScheduleParser());
		HANDLERS.put("tabbar", new TabBarParser());
		HANDLERS.put("screens", new ScreensByTypeParser());
		HANDLERS.put("screen", new ScreenParser());
		HANDLERS.put("slideimage", new SlideImageParser());
		HANDLERS.put("multipleview", new MultipleViewParser());
		HANDLERS.put("faceview", new FaceViewBuilder());
		HANDLERS.put("signclockview", new SignClockParser());
		HANDLERS.put("actionmenu", new ActionMenuBuilder());
		HANDLERS.put("imagelist", new ImageListBuilder());
		HANDLERS.put("document", new DocumentParser());
	}

	/**
	 * No instances; every member is static.
	 */
	private WidgetBuilder() {
	}

	/**
	 * Builds the element's widget with the given container as its parent (may be null). An
	 * unknown tag, or a parser that fails, gives null; the failure is logged.
	 */
	public static MapWidget build(Page page, ItemContainer container, Element element) {
		if (element == null) {
			return null;
		}
		// Tags match without regard to case: <Button> and <BUTTON> both reach the button parser.
		TagHandler handler = HANDLERS.get(element.getName().toLowerCase());
		if (handler == null) {
			Log.w(TAG, "no widget for <" + element.getName() + ">");
			return null;
		}
		// Any Exception from a parser becomes null, so one bad element doesn't stop the rest of
		// the page; callers must handle null. Errors that are not Exceptions still propagate.
		try {
			return handler.parse(page, container, element);
		} catch (Exception e) {
			Log.e(TAG, "cannot build <" + element.getName() + ">", e);
			return null;
		}
	}

	/**
	 * Builds the element with no parent container.
	 */
	public static MapWidget build(Page page, Element element) {
		return build(page, null, element);
	}

	/** The same as build; list rows use this name. */
	public static MapWidget buildWidget(Page page, ItemContainer container, Element element) {
		return build(page, container, element);
	}

	public static MapWidget buildWidget(Page page, Element element) {
		return build(page, null, element);
	}
}

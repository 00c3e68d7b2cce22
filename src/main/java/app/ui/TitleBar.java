/*
 * Builds a title bar as a vertical stack: a top spacer, a row with left, centre and right columns,
 * and a bottom spacer. jsConstructor creates this tree once and sets a default height and
 * background. Items added later are restyled, and a ButtonOverlay described as back gets an SVG
 * arrow icon and a page-closing fallback handler. getView decides whether to show a drop-down
 * arrow in the centre column and wires centre clicks to open a popup menu below the bar. It bases
 * this on the page flag and then on either the page XML or the hasNavMenu/hasPopMenu flags.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.brinelin.msm.view.RecycleImageView;
import cn.brinelin.msm.view.TitleRelativeLayout;
import cn.fingersoft.liuan.liuan0001.R;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.StringTokenizer;

import org.mozilla.javascript.Function;
import util.StringUtils;
import app.util.JsUtils;
import app.util.UiUtils;
import app.util.ViewStyler;

public class TitleBar extends MapWidget {
	/**
	 * Outer vertical container returned by getView; it takes the margins, while the title row
	 * takes size, background, padding and border.
	 */
	private LinearLayout rootLayout;
	/**
	 * Both spacers start at zero height and are sized only by applyTopSpacing and
	 * applyBottomSpacing.
	 */
	private View topSpacer;
	private View bottomSpacer;
	private RelativeLayout titleLayout;
	private LinearLayout leftLayout;
	private LinearLayout centerLayout;
	private LinearLayout rightLayout;
	/**
	 * Read only by getView when page.isFlagB() is true; otherwise menus are detected from the page
	 * XML.
	 */
	private boolean hasPopMenu;
	private boolean hasNavMenu;//是否含有navMenu组件
	private int titleState = 0;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		// The view tree and default style are created here, before any add or remove call, since
		// those all dereference the column layouts.
		initLayout();
	}

	private void initLayout() {
		setRootLayout(new LinearLayout(context));
		getRootLayout().setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
		getRootLayout().setGravity(Gravity.CENTER);
		getRootLayout().setOrientation(LinearLayout.VERTICAL);

		topSpacer = new View(context);
		getRootLayout().addView(topSpacer,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		titleLayout = new TitleRelativeLayout(context);
		leftLayout = new LinearLayout(context);
		leftLayout.setId(R.id.title_leftLayout);
		leftLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The left and right columns pin to the parent edges and fill the row height; the centre
		// column is centred horizontally.
		leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLayout.setLayoutParams(leftLayoutParams);
		titleLayout.addView(leftLayout);

		setCenterLayout(new LinearLayout(context));
		getCenterLayout().setId(R.id.title_centerLayout);
		getCenterLayout().setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		centerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		centerLayoutParams.addRule(RelativeLayout.LEFT_OF, 3);
		getCenterLayout().setLayoutParams(centerLayoutParams);
		titleLayout.addView(getCenterLayout());

		rightLayout = new LinearLayout(context);
		rightLayout.setId(R.id.title_rightLayout);
		rightLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayout.setLayoutParams(rightLayoutParams);
		titleLayout.addView(rightLayout);

		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title row take the space left after the two spacers.
		titleLayoutParams.weight = 1;
		getRootLayout().addView(titleLayout, titleLayoutParams);

		bottomSpacer = new View(context);
		getRootLayout().addView(bottomSpacer,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// 标题栏拦截所有触摸事件
		getRootLayout().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Child views such as buttons still get touches first. This listener only sees
				// touches that no child consumed, and returning true keeps them from reaching
				// views behind the bar.
				return true;
			}
		});

		// Default height and background properties; applyProperties gives the size to the title
		// row rather than to the root.
		setDefaultStyle();
	}

	public void addLeftItem(MapWidget item) {
		if (item != null) {
			styleItem(item);
			leftLayout.addView(item.getView());
		}
	}

	/**
	 * Removes the item's view from the left column; null is ignored.
	 */
	public void findTargetAncestor(MapWidget item) {
		if (item != null) {
			leftLayout.removeView(item.getView());
		}
	}

	/**
	 * Centre items get the button styling first, then the title text styling.
	 */
	public void addCenterItem(MapWidget item) {
		if (item != null) {
			styleItem(item);
			styleTitleItem(item);
			getCenterLayout().addView(item.getView());
		}
	}

	public void removeCenterItem(MapWidget item) {
		if (item != null) {
			getCenterLayout().removeView(item.getView());
		}
	}

	public void addRightItem(MapWidget item) {
		if (item != null) {
			styleItem(item);
			rightLayout.addView(item.getView());
		}
	}

	public void removeRightItem(MapWidget item) {
		if (item != null) {
			rightLayout.removeView(item.getView());
		}
	}

	private void styleItem(MapWidget item) {
		// Only ButtonOverlay items are restyled; other widgets are added unchanged.
		if (item instanceof ButtonOverlay) {
			int tintColor = Color.WHITE;
			//若title本身有属性tint-color
			if(this.attrs != null){
				if(StringUtils.isNotEmpty(this.attrs.get("tint-color"))){
					try {
						tintColor=Color.parseColor(this.attrs.get("tint-color"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			int tintPressedColor = ViewStyler.toPressedColor(tintColor);
			// The defaults are placed ahead of the button's own property text. With the white
			// tint, %X prints the int as unsigned hex, so the color entry starts "#FFFFFFFF,"
			// followed by the derived pressed colour.
			ButtonOverlay confirm = (ButtonOverlay) item;
			// 默认为白色
			confirm.addPropertiesFrom("font-size:16;background:null,null;padding:10 10;color:"+String.format("#%X,#%X", tintColor,tintPressedColor) + ";"
					+ confirm.getPropertiesText());
			// A back button gets the arrow icon only when it has no background property, but it
			// always gets a click handler.
			if ("back".equalsIgnoreCase(confirm.getDescription())) {
				if(StringUtils.isBlank(confirm.getProperty("background"))){
					View confirmView = confirm.getContentView();
					UiUtils.enableSoftwareLayer(confirmView);
					if(confirmView instanceof Button){
						Button tView = (Button)confirmView;
						Drawable mDrawable = null;
						if(confirm.getProperties() != null){
							// Normally present, because the defaults above set it as
							// "enabled,pressed": the first token colours the normal arrow, the
							// second the pressed one.
							String  tColor = confirm.getProperties().get("color");
							try {
								StringTokenizer tokenizer = new StringTokenizer(tColor,",");
								String enabledColor = null;
								if (tokenizer.hasMoreTokens()) {
									enabledColor = tokenizer.nextToken();
								}
								String pressedColor = null;
								if (tokenizer.hasMoreTokens()) {
									pressedColor = tokenizer.nextToken();
								}

								StateListDrawable sldrawable=new StateListDrawable();
								Drawable enAbleD = createBackArrow(ViewStyler.parseColor(enabledColor));
								Drawable  pressD = null;
								// With only one colour token, pressD stays null and the pressed
								// and selected states are added with no drawable.
								if (StringUtils.isNotEmpty(pressedColor)) {
									pressD = createBackArrow(ViewStyler.parseColor(pressedColor));
								}
								sldrawable.addState(new int[]{android.R.attr.state_pressed}, pressD);
								sldrawable.addState(new int[]{android.R.attr.state_selected}, pressD);
								sldrawable.addState(new int[]{android.R.attr.state_enabled},enAbleD);
								sldrawable.addState(new int[]{android.R.attr.state_empty},enAbleD);
								sldrawable.setState(new int[]{android.R.attr.state_enabled});
								mDrawable=sldrawable;
							}catch (Exception exception){
								// Any failure falls back to an arrow in the tint colour, for
								// example a null color string that makes StringTokenizer throw.
								mDrawable=createBackArrow(tintColor);
							}

						}else{
							mDrawable=createBackArrow(tintColor);
						}

						((Button)tView).setCompoundDrawablesWithIntrinsicBounds(
								mDrawable, null, null, null);
					}
				}
				//从视图中获取clickhandler
				Object _handler = confirm.getClickHandler();
				// An existing String or Function handler is kept; otherwise the button closes the
				// page through the "$page.close()" script.
				if ((_handler instanceof String || _handler instanceof Function)) {
					confirm.setClickHandler(_handler);
				} else {
					confirm.setClickHandler((Object) "$page.close()");
				}
			}
		}
	}
	/**
	 * Renders one SVG twice, recolouring the path named backarrow between renders, so the normal
	 * picture has to be rendered before the fill changes. Returns null if the resource fails to
	 * parse.
	 */
	private Drawable createBackArrow(int color){
		StateListDrawable drawable = null;
		try {
			SVG svg = SVG.getFromResource(context, R.raw.back_arrow);

			// 15 by 25 dp, converted to pixels for the screen density.
			int newWidth  = UiUtils.dpToPx(context, 15);
			int newHeight = UiUtils.dpToPx(context, 25);
			svg.setDocumentWidth(newWidth);
			svg.setDocumentHeight(newHeight);

			SVG.Path backArrow = (SVG.Path) svg
					.getElementById("backarrow");
			backArrow.style.fill = new SVG.Colour(color);
			PictureDrawable up = new PictureDrawable(
					svg.renderToPicture());

			/*
			 * select和pressed状态即按下状态下的颜色
			 */
			int pressColor = ViewStyler.toPressedColor(color);
			backArrow.style.fill = new SVG.Colour(pressColor);
			PictureDrawable down = new PictureDrawable(
					svg.renderToPicture());

			drawable = new StateListDrawable();
			//pressed
			drawable.addState(new int[]{android.R.attr.state_pressed}, down);
			//selected
			drawable.addState(new int[]{android.R.attr.state_selected}, down);
			//默认
			drawable.addState(new int[]{android.R.attr.state_enabled},up);
			drawable.addState(new int[]{android.R.attr.state_empty},up);
            drawable.setState(new int[]{android.R.attr.state_enabled});
		} catch (SVGParseException e) {
			e.printStackTrace();
		}

		return drawable;
	}
	private void styleTitleItem(MapWidget item) {
		if(item instanceof  RichTextView){
			RichTextView resultView = (RichTextView)item;
			// Title text is white, size 20, centred and limited to one line.
			resultView.addPropertiesFrom("color:white; font-size:20; text-align:center");
			((RichTextView) item).setMaxLines("1");
		}
	}

	public void onItemAttached(MapWidget item) {
	}

	@Override
	public View getView() {
		// When the page flag is false, the menu kind is read from the page XML; otherwise it comes
		// from the hasNavMenu and hasPopMenu flags.
		if (!page.isFlagB()) {
			String script = page.getCurrentXml();
			// Only text after the last closing script tag is searched. For example,
			// "<script>x</script><navmenu></navmenu>" leaves "<navmenu></navmenu>", and without
			// any such tag the whole XML is searched.
			String pageScripts[] = script.split("</script>");
			script = pageScripts[pageScripts.length - 1];
			// navmenu wins when both tags are present.
			if (UiUtils.containsTagPair(script, "navmenu")) {
				final RecycleImageView arrowView = new RecycleImageView(context);
				arrowView.setScaleType(ImageView.ScaleType.CENTER);
				arrowView.setImageResource(R.drawable.imag_arrow);
				// Each getView call appends another arrow view to the centre column.
				getCenterLayout().addView(arrowView);
				final NavMenu navMenu = page.getPageTarget().getMenuHandler();
				if (navMenu != null) {
					navMenu.setArrowView(arrowView);
				}

				getCenterLayout().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (navMenu != null) {
							Animation myrotaanimation = JsUtils.createRotation(
									Animation.RELATIVE_TO_SELF, 0f, 180f,
									arrowView, 0, (double) 50,
									0, 0);
							// Plays the rotation from JsUtils on the arrow for 150 ms and keeps
							// its end state, then opens the popup.
							myrotaanimation.setDuration(150);
							// 必加，否则会回弹
							myrotaanimation.setFillAfter(true);
							arrowView.startAnimation(myrotaanimation);
							PopupWindow pp = navMenu.preparePopup();
							int heightT = getRootLayout().getMeasuredHeight();
							// The popup drops from the window top at 25 px plus the bar's measured
							// height; a bar measuring 135 px puts it at y=160. Before layout the
							// measured height is 0.
							pp.showAtLocation(navMenu.getRootView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 25 + heightT);
						}
					}
				});
			}else if (UiUtils.containsTagPair(script, "popmenu")) {
				final ImageView arrowView = new ImageView(context);
				arrowView.setScaleType(ImageView.ScaleType.CENTER);
				arrowView.setImageResource(R.drawable.imag_arrow);
				getCenterLayout().addView(arrowView);
				final PopupMenu popMenu = page.getPageTarget().getEventHandler();
				if (popMenu != null) {
					popMenu.setArrowView(arrowView);
				}

				getCenterLayout().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Log.d("popmenutest","title onclick");
							if(popMenu==null){
								Log.d("popmenutest","popmenu null");
							}
							if (popMenu != null) {
								Log.d("popmenutest","popmenu !null");
								Animation myrotaanimation = JsUtils.createRotation(
										Animation.RELATIVE_TO_SELF, 0f, 180f,
										arrowView, 0, (double) 50,
										0, 0);
								myrotaanimation.setDuration(150);
								// 必加，否则会回弹
								myrotaanimation.setFillAfter(true);
								arrowView.startAnimation(myrotaanimation);
								PopupWindow pp = popMenu.preparePopup();
								if (pp != null) {
									Log.d("popmenutest", "myview !null");
								}
								int heightT = getRootLayout().getMeasuredHeight();
								// Unlike the navmenu branch, the popup is anchored to this bar's
								// root layout instead of the menu's own root view.
								pp.showAtLocation(getRootLayout(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 25 + heightT);
							}
						} catch (Exception e) {
							// Any failure in this click path is only logged.
							e.printStackTrace();
						}
					}
				});
			}
		}else{
				// The arrow is always created, but it is added to the centre column only when the
				// nav or pop menu flag is set.
				final RecycleImageView arrowView = new RecycleImageView(context);
				if (hasNavMenu()) {
					arrowView.setScaleType(ImageView.ScaleType.CENTER);
					arrowView.setImageResource(R.drawable.imag_arrow);
					getCenterLayout().addView(arrowView);
				}else if(hasPopMenu()){
					arrowView.setScaleType(ImageView.ScaleType.CENTER);
					arrowView.setImageResource(R.drawable.imag_arrow);
					getCenterLayout().addView(arrowView);
				}
				// The click listener is attached even when neither flag is set.
				getCenterLayout().setOnClickListener(new View.OnClickListener() {//点击事件

					@Override
					public void onClick(View arg0) {
						// Every tab item with a tab listener takes the arrow and shows its popup,
						// so several such tabs open several popups on one click.
						for (TabItem2 tabItem2 : page.getPageTarget().getNavigationBarHandler().getTabItems()) {
							PopupMenu popupMenu = tabItem2.getTabListener();
							if (popupMenu != null) {
								popupMenu.setArrowView(arrowView);
								Animation myrotaanimation = JsUtils.createRotation(
										Animation.RELATIVE_TO_SELF, 0f, 180f,
										arrowView, 0, (double) 50,
										0, 0);
								myrotaanimation.setDuration(150);
								// 必加，否则会回弹
								myrotaanimation.setFillAfter(true);
								arrowView.startAnimation(myrotaanimation);
								PopupWindow pp = popupMenu.preparePopup();
								int heightT = getRootLayout().getMeasuredHeight();
								pp.showAtLocation(getRootLayout(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 25 + heightT);
							}
						}
					}
				});
		}
		return getRootLayout();
	}

	@Override
	protected void applyProperties(StyleMap styles) {

		// Margins go on the root; size, background, padding and border go on the title row;
		// spacing goes on the two spacers.
		ViewStyler.applyMargin(getRootLayout(), styles);

		ViewStyler.applySize(titleLayout, styles);

		ViewStyler.applyBackground((View) titleLayout, styles);
		
		ViewStyler.applyPadding(titleLayout, styles);
		
		ViewStyler.applyBorder(titleLayout, styles);
		
		ViewStyler.applyTopSpacing(topSpacer, styles);
		
		ViewStyler.applyBottomSpacing(bottomSpacer, styles);
	}

	private void setDefaultStyle() {
		addPropertiesFrom("height:45;background:#0099FF");
	}

	/**
	 * Takes effect only if set before getView runs.
	 */
	public void setHasPopMenu(boolean hasPopMenu) {
		this.hasPopMenu = hasPopMenu;
	}

	public boolean hasPopMenu() {
		return hasPopMenu;
	}

	public void setHasNavMenu(boolean hasNavMenu) {
		this.hasNavMenu = hasNavMenu;
	}

	public boolean hasNavMenu() {
		return hasNavMenu;
	}

	public LinearLayout getCenterLayout() {
		return centerLayout;
	}

	public void setCenterLayout(LinearLayout centerLayout) {
		this.centerLayout = centerLayout;
	}

	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public void setRootLayout(LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}
}

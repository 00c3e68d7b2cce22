/*
 * Face picker form item that inserts animated faces into a bound text input. createView inflates
 * the layout, takes the face names from the application's face map keys and builds a pager holding
 * one seven-column grid tied to a page indicator. Picking a cell first runs the item's click
 * handler, given as a script string or a script Function. It then edits the input's EditText: one
 * cell position deletes backwards, and the low positions insert the face's key with a GIF image
 * span drawn over it. Page changes add this view to, or remove it from, the sliding menu's ignored
 * views, so that face paging and menu swipes don't clash.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.slidingmenu.SlidingMenu;
import cn.brinelin.msm.view.images.CirclePageIndicator;
import cn.brinelin.msm.view.images.JazzyViewPager;
import cn.fingersoft.liuan.liuan0001.R;

import app.ui.BaseFormItem;
import app.ui.EditField;
import app.ui.FaceContentView;
import app.ui.FaceGridAdapter;
import app.ui.FormField;
import app.ui.ImagePagerAdapter;
import app.ui.ScrollContainerItem;
import app.ui.StyleMap;
import app.ui.TextInputWidget;

import org.mozilla.javascript.Function;

import util.StringUtils;

import app.util.AppRequestHelper;
import app.util.ErrorDialogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;

public class FaceView extends BaseFormItem {
	private View rootView;
	private JazzyViewPager pager;
	private List<String> faceNames;
	/**
	 * The page last selected in the pager; it is mixed into the face index on a click.
	 */
	private int currentPage = 0;
	private FormField inputHolder;
	private FaceContentView indexWidget;
	private ScrollContainerItem footerWidget;

	@Override
	protected View createView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.chat_main, null);
		setPager(((JazzyViewPager) rootView.findViewById(R.id.faceview_pager)));
		// The key order comes from the face map's own iteration. The click handler walks entrySet
		// in that same order, so position i in faceNames and the i-th entry name the same face.
		Set<String> keys = ((MSMApplication) context.getApplicationContext()).getFaceMap().keySet();  
		faceNames = new ArrayList<String>();  
		faceNames.addAll(keys);  
		buildLayout();
		return rootView;
	}
	
	private void buildLayout() {
		List<View> views = new ArrayList<View>();
		// Builds a single grid page.
		for(int i = 0; i < 1; i++) {
			GridView faceGridView = createFaceGrid(i);
			views.add(faceGridView);
		}
		ImagePagerAdapter iadapter = new ImagePagerAdapter(views, getPager());
		getPager().setAdapter(iadapter);
		CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.faceviewindicator);
		indicator.setViewPager(getPager());
		iadapter.notifyDataSetChanged();
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				currentPage = position;
				SlidingMenu slidingMenu = null;
				// page, context, callback and clickHandler are not declared here and come from
				// BaseFormItem.
				if (page.getPageTarget().getBridgeHandler() != null) {
					slidingMenu = page.getPageTarget().getBridgeHandler().getMenu();
				}
				// Without a bridge handler or menu, a page change does nothing more.
				if (slidingMenu != null)
					switch (position) {
					case 0:
						// On position 0, in menu modes 0 or 2, this view is taken off the ignored
						// list, so the menu can take swipes over it again.
						if (0 == slidingMenu.getMode() || 2 == slidingMenu.getMode()) {
							slidingMenu.removeIgnoredView(getView());
							if(indexWidget!=null){
								slidingMenu.removeWidgetView(indexWidget);
							}
						}
						break;
					case 5:
						if (1 == slidingMenu.getMode() || 2 == slidingMenu.getMode()) {
							slidingMenu.removeIgnoredView(getView());
							if(indexWidget!=null){
								slidingMenu.removeWidgetView(indexWidget);
							}
						}
						break;
					default:
						// On other pages this view is registered as ignored, so horizontal swipes
						// page the faces instead of opening the menu.
						if (indexWidget != null) {
							slidingMenu.addIgnoredView(getView(), indexWidget);
						}
						if (footerWidget != null) {
							slidingMenu.addIgnoredView(getView(), footerWidget);
						}
					}
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		getPager().setCurrentItem(currentPage);
	}

	private GridView createFaceGrid(int position) {
		GridView gridView = new MyGridView(getContext());
		gridView.setNumColumns(7);
		// The transparent selector, background and cache hint keep pressed cells and scrolling
		// from drawing a colored background.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new FaceGridAdapter(getContext(), position));
		// Consumes every move so the grid does not scroll, while down and up events still reach it
		// for clicks.
		gridView.setOnTouchListener(createTouchListener());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cells above 16, except cell 20, do nothing.
				if (position <= 16 || position == 20) {
					// The click handler runs before the input is edited. A script failure is shown
					// in an error dialog, and the edit still goes on.
					if (clickHandler instanceof String) {
						final String handerStr = String.valueOf(clickHandler);
						if (StringUtils.isNotBlank(handerStr)) {
							try {
								callback.evaluateString(FaceView.this, handerStr, "onclick", 0, null);
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						}
					} else if (clickHandler instanceof Function) {
						Function clickFun = (Function) clickHandler;
						try {
							clickFun.call(callback, page, FaceView.this, new Object[] {});
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
					// Without a bound input, only the handler runs.
					if(inputHolder!=null){
						EditText edittext = null;
						if(inputHolder instanceof EditField){
							edittext = ((EditField)inputHolder).getEditText();
						} else if(inputHolder instanceof TextInputWidget){
							edittext = ((TextInputWidget)inputHolder).getEditText();
						}
						
						Log.i("text", edittext.getText().toString());
						// Edits happen at the selection start, which is the cursor when nothing is
						// selected.
						int index = edittext.getSelectionStart();
						// The cell at NUM acts as backspace.
						if (position == MSMApplication.NUM) { 
							Editable editable = edittext.getEditableText();
							int searchFlag;
							ImageSpan[] arrayOfImageSpan = (ImageSpan[]) editable
									.getSpans(0, editable.length(), ImageSpan.class);
							boolean flag = false;
							int deleteIndex = index - 1;
							// Only the last span in the buffer is examined: every other index is
							// skipped, and the branch breaks after one pass.
							for (searchFlag = arrayOfImageSpan.length - 1; searchFlag >= 0; searchFlag--) {
								if (flag || searchFlag != arrayOfImageSpan.length - 1)
									continue;
								flag = true;
								int spanStart = editable
										.getSpanStart(arrayOfImageSpan[searchFlag]);
								int spanEnd = editable
										.getSpanEnd(arrayOfImageSpan[searchFlag]);
								// When the cursor sits right after that face, the whole face is
								// removed. Example: with a span over 3..9 and the cursor at 9,
								// 3..9 is deleted; with the cursor at 12, only 11..12 goes.
								if (spanEnd == index) {
									deleteIndex = spanStart;
									edittext.getText().delete(deleteIndex, spanEnd);
									break;
								} else {
									// nothing to delete before the start of the text
									if (index > 0) {
										edittext.getText().delete(deleteIndex, index);
									}
									break;
								}
							}
							// With no face spans at all, the single character before the cursor is
							// deleted, if there is one.
							if (!flag && index > 0) {
								edittext.getText().delete(deleteIndex, index);
							}
							edittext.invalidate();
						} else {
							MSMApplication app = (MSMApplication)context.getApplicationContext();
							// Example: on page 0, cell 7 maps to face 7.
							int faceIndex = currentPage * MSMApplication.NUM + position;
							if (faceIndex <= 16) {
								String fileName =null;
							      int index1 = 0;
							      // Walks the entries to the faceIndex-th one. fileName stays null
							      // if the map has fewer entries.
							      for (Map.Entry<String, String> entry : app.getFaceMap().entrySet()) {
							         if(index1==faceIndex){
							         	fileName = entry.getValue();
						                 break;
						             }
							        index1++;
							      }
							    	// First tries the GIF saved under the app directory.
							    	String absPath = AppRequestHelper.getAppDir(context)+fileName;
									GifDrawable gifDrawable1 = null;
									try {
										gifDrawable1 = new GifDrawable(absPath);
									} catch (IOException ide) {
										// fall back to the bundled drawable of the same name
										int resourceId = context.getResources().getIdentifier(fileName.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
										// resourceId is 0 when no drawable matches the file name
										// with its extension stripped (for example a.gif looks up
										// a), which leaves gifDrawable1 null.
										try {
											if(resourceId!=0){
											    gifDrawable1 = new GifDrawable(context.getResources(), resourceId);
											}
									  	} catch (Resources.NotFoundException e1) {
									  		gifDrawable1 = null;
									  		e1.printStackTrace();
									  	} catch (IOException ioe) {
										  	gifDrawable1 = null;
										  	ioe.printStackTrace();
									  	}
										ide.printStackTrace();
									}
									// With no GIF from either source, the click inserts nothing.
									if (gifDrawable1 == null) {
										return;
									}
									// Sized to the text size so the face fits the line height.
									gifDrawable1.setBounds(0, 0, (int) edittext.getTextSize(),(int) edittext.getTextSize());
									GifImageSpan gifImageSpan = new GifImageSpan(gifDrawable1);
									String key = faceNames.get(faceIndex);
									SpannableString spannableString = new SpannableString(key);
									spannableString.setSpan(gifImageSpan, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									// Setting the same span object again moves it, so it ends up
									// covering only the bracketed part of the key, from '['
									// through ']'. Example: a six-character key with '[' at 0 and
									// ']' at 5 keeps the span over 0..6.
									spannableString.setSpan(gifImageSpan, key.indexOf('['), key.indexOf(']')+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									// The key text goes into the buffer, so the face reads back as
									// its key; the span only draws it.
									edittext.getText().insert(index, spannableString);
									return;
							}
						}
					}
				}
			}
		});
		return gridView;
	}

	private View.OnTouchListener createTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for moves stops them from reaching the grid's own touch handling.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	public void setInputHolder(FormField inputHolder){
		this.inputHolder = inputHolder;
	}
	
	public FormField getInputHolder(){
		return inputHolder;
	}

	@Override
	protected void applyLabelStyle(StyleMap styleMap) {
	}

	public void setPager(JazzyViewPager pager) {
		this.pager = pager;
	}
	public JazzyViewPager getPager() {
		return pager;
	}

	/**
	 * Grid measured at its full content height, for use inside a scrolling parent.
	 */
	public class MyGridView extends GridView {
		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public MyGridView(Context context) {
			super(context);
		}
		public MyGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		@Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest
			// size that fits. Passing it with AT_MOST lets the grid lay out every row instead of
			// scrolling.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		                    MeasureSpec.AT_MOST);
		    super.onMeasure(widthMeasureSpec, expandSpec);
	    }
	}
}

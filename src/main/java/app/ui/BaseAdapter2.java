/*
 * Binds a script-driven list of MenuItem2 rows to a ListView. Each row's view is built from the
 * page's XML template for that item's level and then reused. getView fills the reused holder's
 * widgets from the item's per-widget JavaScript props through bindAttributes, and text typed into
 * edit widgets goes back into the item through updateValue. A scroll listener reloads row images
 * when the list settles. When the last row is visible, it runs the page's onscrollbottom handler,
 * either as a function or as script text.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.dom4j.Element;

import app.builder.ListItemBuilder;
import app.util.ErrorDialogs;
import app.util.JsUtils;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;
import util.StringUtils;
import imageloader.ImageLoadListener;
import imageoptions.DisplayOptions;
import imageloader.LoadInfo;

class BaseAdapter2 extends BaseAdapter {

	/**
	 * Owning list panel; it supplies the ListView, the row templates, the reused item list and the
	 * script context.
	 */
	protected ListPanel page;
	
	/**
	 * Last item written by updateValue.
	 */
	protected MenuItem2 currentItem;
	/**
	 * Backing list for every adapter query. setItems stores the reference it is given, so changes
	 * made through that list show up here.
	 */
	private LinkedList<MenuItem2> items;

	private int selectedIndex = -1;

	private static ColorDrawable transparentDrawable = new ColorDrawable(android.R.color.transparent);
	/**
	 * Image sources read by loadImage, keyed as "src" or "defaultSrc" followed by the row index, a
	 * comma and the image number, such as "src4,2".
	 */
	private Map<String, String> srcOverrides = new HashMap<String, String>();

	/**
	 * The constructor takes its items from the page's reused list and installs the scroll
	 * listener, so the page's ListView must already exist.
	 */
	public BaseAdapter2(final ListPanel page) {
		this.page = page;
		this.setItems(page.getReuseItems());
		
		page.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Images are reloaded only once scrolling stops, and only when the list is not at
				// its top (first visible position 0).
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (page.getListView().getFirstVisiblePosition() != 0) {
						int first = page.getListView().getFirstVisiblePosition();
						int last = page.getListView().getLastVisiblePosition();
						loadImagesInRange(first, last);
					}
				}
				
				// This check is separate from the image reload, so one idle event can both reload
				// images and fire the bottom handler when the last row is visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					// A function stored in the page's onscrollbottom property takes priority. It
					// is called with the page callback as context, page.getPage() as scope, the
					// panel as this, and no arguments.
					Object func = ScriptableObject.getProperty(page, "onscrollbottom");
					if(func instanceof Function) {
						try {
							((Function) func).call(page.getPage().getPageCallback(), page.getPage(), page, new Object[0]);
						} catch (Exception ex) {
							ErrorDialogs.showJsError(page.getPage(), ex);
						}
					} else if (StringUtils.isNotBlank(page.getScrollBottomScript())) {
						try {
							page.getPage().getPageCallback().evaluateString(page.getPage(), page.getScrollBottomScript(), "onscrollbottom", 0, null);
						} catch (Exception ex) {
							ErrorDialogs.showJsError(page.getPage(), ex);
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}
	
	/**
	 * Loads from one row before first up to, but not including, last. For example, first=5 and
	 * last=9 gives start=4 and loads rows 4 through 8. A first of 0 stays at 0.
	 */
	private void loadImagesInRange(int first, int last) {
		int start = first;
		int end = last;
		if (start >= 1) {
			start--;
		}
		for (int i = start; i < end; i++) {
			loadImage(i);
		}
	}

	/**
	 * Image numbers start at 1 and rise until no view in the list carries the tag "image" + row +
	 * "," + number. A row with tags image3,1 and image3,2 therefore loads two images.
	 */
	private void loadImage(int i) {
		int c = 1;
		while (true) {
			View view = page.getListView().findViewWithTag("image" + i + "," + c);
			String defaultSrc = srcOverrides.get("defaultSrc" + i + "," + c);
			String src = srcOverrides.get("src" + i + "," + c);
			if (view == null) break;
			CachedImageView civ = (CachedImageView) (Object) view;
			// A view is only loaded when an override source exists for its key. The default source
			// may be null, which ImageCallback treats as "no fallback".
			if (StringUtils.isNotBlank(src)) {
				Page.imageLoader.display(civ.getImageView(), src, new ImageCallback(civ, defaultSrc));
			}
			c++;
		}
	}

	/**
	 * Listener for one remote load into a CachedImageView; defaultSrc is the local image to show
	 * if the load fails.
	 */
	public class ImageCallback extends ImageLoadListener<ImageView> {

		CachedImageView control;
		String defaultSrc;

		public ImageCallback(CachedImageView control, String defaultSrc) {
			this.control = control;
			this.defaultSrc = defaultSrc;
		}

		@Override
		public void onLoadFailed(ImageView view, String arg1, Drawable drawable) {
			// With no default, the control's current bitmap becomes the loader's loading image
			// before the base failure handling runs.
			if (defaultSrc != null) {
				control.showLocalImage(defaultSrc);
			} else {
				Bitmap bitmap = control.getLoadedBitmap();
				BitmapDrawable bm = new BitmapDrawable(control.getContext().getResources(), bitmap);
				Page.imageLoader.setLoadingImage(bm);
				super.onLoadFailed(view, arg1, drawable);
			}
		}

		@Override
		public void onProgress(ImageView arg0, String arg1, DisplayOptions arg2, long arg3, long arg4) {
		}

		@Override
		public void onLoadComplete(ImageView view, String arg1, Bitmap bitmap, DisplayOptions arg2, LoadInfo arg3) {
			applyBitmap(view, bitmap);
		}

		/**
		 * Round-shaped controls get a rounded copy of a usable bitmap. Only that case hands the
		 * bitmap to the page instance, and only when it is non-null and not recycled.
		 */
		private void applyBitmap(ImageView view, Bitmap bitmap) {
			if (bitmap != null && !bitmap.isRecycled() && "round".equals(control.getShape())) {
				bitmap = CachedImageView.toRoundBitmap(bitmap);
			}

			view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));

			if ("round".equals(control.getShape())) {
				if (bitmap != null && !bitmap.isRecycled()) {
					Page.getPageInstance().addBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * Wraps the new text as {value: newValue} and merges it into the item under the widget key
	 * with the flag false. Positions at or past the list size are ignored, so a watcher on a stale
	 * row cannot go out of range.
	 */
	void updateValue(String key, String newValue, int position) {
		if (position < items.size()) {
			currentItem = items.get(position);
			NativeObject parent = new NativeObject();
			parent.put("value", parent, newValue);
			currentItem.mergeAttributes(key, parent, false);
			items.set(position, currentItem);
		}
	}

	/**
	 * Stored as the row view's tag. It keeps the parsed template and its widgets by element id, so
	 * reused views skip template parsing.
	 */
	static class ItemViewHolder {
		public ListItem layout;
		public Map<String, MapWidget> controls = new HashMap<String, MapWidget>();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.currentTimeMillis();
		
		final MenuItem2 item = this.getItems().get(position);
		StyleMap styles = item.getProperties();
		final String icon = item.getIcon();
		ListItem layout;

		final int level = this.getItemViewType(position);

		ItemViewHolder holder;
		// A reused view keeps the text watchers attached when it was created. Only the EditText
		// tags are updated, so those watchers read the row position the view now shows.
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
			layout = holder.layout;
			for (final MapWidget mapControl : holder.controls.values()) {
				if (mapControl instanceof TextInputWidget) {
					EditText editText = ((TextInputWidget) mapControl).getEditText();
					editText.setTag(position);
				}
				if (mapControl instanceof EditField) {
					EditText editText = ((EditField) mapControl).getEditText();
					editText.setTag(position);
				}
			}
		} else {
			// The view type is the item's level and indexes the page's template elements, so each
			// level has its own template.
			Element element = (Element) page.getElements().get(level);
			try {
				layout = (ListItem) new ListItemBuilder().parse(page.getPage(), null, element);
			} catch (Exception ex) {
				ex.printStackTrace();
				layout = null;
			}
			LinearLayout linearLayout = (LinearLayout)layout.getView();
			
			// ListView expects its children to carry AbsListView.LayoutParams. The row fills the
			// width and wraps its content height.
			linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			holder = new ItemViewHolder();
			holder.layout = layout;

			// Each template widget is recorded by id. Edit widgets get a watcher that reads the
			// position from the EditText tag at change time instead of capturing it here.
			for (final Map.Entry entry : layout.getElementsById().entrySet()) {
				final String key = (String) entry.getKey();
				final MapWidget mapControl = (MapWidget) entry.getValue();
				holder.controls.put(key, mapControl);

				if (mapControl instanceof TextInputWidget) {
					final EditText editText = ((TextInputWidget) mapControl).getEditText();
					editText.setTag(position);
					editText.addTextChangedListener(new TextChangeWatcher(holder) {
						@Override
						public void handleText(Editable editable, ItemViewHolder holder) {
							int position = (Integer) editText.getTag();
							updateValue(key, editable.toString(), position);
						}
					});
				}
				if (mapControl instanceof EditField) {
					final EditText editText = ((EditField) mapControl).getEditText();
					editText.setTag(position);
					editText.addTextChangedListener(new TextChangeWatcher(holder) {
						@Override
						public void handleText(Editable editable, ItemViewHolder holder) {
							int position = (Integer) editText.getTag();
							updateValue(key, editable.toString(), position);
						}
					});
				}
			}

			linearLayout.setTag(holder);
			convertView = linearLayout;
		}

		// Row-level styles and icon are applied on every call, for new and reused views alike.
		layout.parseProperties(styles.toString());
		layout.setIcon(icon);

		// Counts image controls that have props, in holder map order. It is incremented before
		// binding, so the first such image gets 1.
		int c = 0;
		for (final Map.Entry<String, MapWidget> entry: holder.controls.entrySet()) {
			// Widgets with no props entry under their id are left as they are, and keep whatever
			// the previous row bound.
			NativeObject props = (NativeObject) JsUtils.getValue(item.getProps(), entry.getKey());
			if (props != null) {
				final MapWidget mapControl = entry.getValue();
				String id = entry.getKey();
				String style = JsUtils.getString(props, "style");
				if (StringUtils.isNotEmpty(style)) {
					mapControl.parseProperties(style);
				}

				String text = JsUtils.getString(props, "id");
				if (StringUtils.isNotEmpty(text)) {
					mapControl.setId(text);
				}
				mapControl.setStyle(item);

				if (mapControl instanceof CachedImageView) {
					c++;
				}

				bindAttributes(props, mapControl, position, id, c);
			}
		}

		return convertView;
	}

	/**
	 * Must lie in 0 up to getViewTypeCount() minus one. That means every item level needs a
	 * matching template element.
	 */
	@Override
	public int getItemViewType(int position) {
		MenuItem2 item = getItems().get(position);
		return item.getLevel();
	}

	@Override
	public int getViewTypeCount() {
		return page.getElements().size();
	}

	/**
	 * Only the first widget type that matches runs. Each branch reads string attributes from the
	 * props and passes them to the widget setters.
	 */
	protected void bindAttributes(final NativeObject attributes, final MapWidget mapControl, final int position, final String key, int imageIndex) {

		if (mapControl instanceof RichTextView) {
			final RichTextView richTextView = ((RichTextView) mapControl);
			// Maps a touch to a character offset. It subtracts the text padding, adds the scroll,
			// then finds the line and the offset in that line. For example, x=50 with a left
			// padding of 10 and no scroll gives x=40.
			richTextView.getTextView().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					CharSequence spannableText = (((TextView) v).getText());
					// The text is wrapped as a Spannable, so getSpans can be called whatever text
					// type the view holds.
					Spannable buffer = Spannable.Factory.getInstance().newSpannable(spannableText);
					TextView widget = (TextView) v;
					int action = event.getAction();
				
					if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
						int x = (int) event.getX();
						int y = (int) event.getY();
				
						x -= widget.getTotalPaddingLeft();
						y -= widget.getTotalPaddingTop();
				
						x += widget.getScrollX();
						y += widget.getScrollY();
				
						Layout layout = widget.getLayout();
						int line = layout.getLineForVertical(y);
						int off = layout.getOffsetForHorizontal(line, x);
				
						ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				
						// A touch on a link consumes both down and up, and clicks the first span
						// only on up. Touches elsewhere return false and keep normal handling.
						if (link.length != 0) {
							if (action == MotionEvent.ACTION_UP) {
								link[0].onClick(widget);
							}
							return true;
						}
					}
				
					return false;
				}
			});

			String maxLines = JsUtils.getString(attributes, "maxlines");
			if (StringUtils.isNotEmpty(maxLines)) {
				richTextView.setMaxLines(maxLines);
			}

			String html = JsUtils.getString(attributes, "text");
			richTextView.setContent(html);

			String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotEmpty(onclick)) {
				richTextView.setClickHandler(onclick);
			}
		} else if (mapControl instanceof SmartImageView) {
			final SmartImageView smartImageView = ((SmartImageView) mapControl);

			String src = JsUtils.getString(attributes, "src");
			if (StringUtils.isNotEmpty(src)) {
				smartImageView.loadImage(src);
			}

			String defaultSrc = JsUtils.getString(attributes, "default");
			if (StringUtils.isNotEmpty(defaultSrc)) {
				smartImageView.setUrl(defaultSrc);
			}

			String badge = JsUtils.getString(attributes, "badge");
			// Only a missing badge is skipped; an empty string is still passed to the widget.
			if (badge != null) {
				smartImageView.setBadgeText(badge);
			}

			final String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotEmpty(onclick)) {
				smartImageView.setClickHandler(onclick);
			}
		} else if (mapControl instanceof ButtonOverlay) {
			final ButtonOverlay buttonOverlay = ((ButtonOverlay) mapControl);

			String text = JsUtils.getString(attributes, "text");
			// Empty text is set to null explicitly, so a reused row does not keep the previous
			// item's button text.
			if (StringUtils.isNotEmpty(text)) {
				buttonOverlay.setText(text);
			} else {
				buttonOverlay.setText(null);
			}

			String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotEmpty(onclick)) {
				buttonOverlay.setClickHandler(onclick);
			}
		} else if (mapControl instanceof ProgressWidget) {
			ProgressWidget progressWidget = ((ProgressWidget) mapControl);
			String cdata = JsUtils.getString(attributes, "percent");
			if (StringUtils.isNotEmpty(cdata)) {
				progressWidget.setProgress(cdata);
			}
		} else if (mapControl instanceof CachedImageView) {
			final CachedImageView civ = ((CachedImageView) mapControl);

			final String src = JsUtils.getString(attributes, "src");

			final String url = civ.getUrl();
			String defaultSrc = JsUtils.getString(attributes, "default");
			// The default image comes from the "default" attribute, else the control's current
			// URL, else none. It is shown before the remote load for src starts.
			if (!StringUtils.isNotEmpty(defaultSrc)) {
				if (StringUtils.isNotEmpty(url)) {
					defaultSrc = url;
				} else {
					defaultSrc = null;
				}
			}

			if (StringUtils.isNotEmpty(defaultSrc)) {
				civ.showLocalImage(defaultSrc);
			}
			if (StringUtils.isNotEmpty(src)) {
				civ.loadImage(src);
			}

			String badge = JsUtils.getString(attributes, "badge");
			if (badge != null) {
				civ.setBadgeText(badge);
			}

			final String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotEmpty(onclick)) {
				civ.setClickHandler(onclick);
			}

		} else if (mapControl instanceof SwitchCheckItem) {
			final SwitchCheckItem switchCheckItem = ((SwitchCheckItem) mapControl);
			switchCheckItem.setStringValue(JsUtils.getString(attributes, "value"));
			String text = JsUtils.getString(attributes, "text");
			if (text != null) {
				switchCheckItem.setText(text);
			}
			// The checked state is always set, to "true" or "false", so a reused switch never
			// keeps the previous row's state.
			if (JsUtils.getBoolean(attributes, "checked")) {
				switchCheckItem.setChecked("true");
			} else {
				switchCheckItem.setChecked("false");
			}
			switchCheckItem.setRemember(JsUtils.getString(attributes, "remember"));
			switchCheckItem.setEnabledState(JsUtils.getString(attributes, "disabled"));
			
			final String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotEmpty(onclick)) {
				((CheckBox) switchCheckItem.getCheckBox()).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							page.getPage().getPageCallback().evaluateString(switchCheckItem, onclick, "onclick", 0, null);
							boolean newValue = switchCheckItem.isChecked2();
							MenuItem2 item = getItems().get(position);
							NativeObject parent = new NativeObject();
							parent.put("checked", parent, newValue);
							item.setAttribute(key, parent);
						} catch (Exception ex) {
							ErrorDialogs.showJsError(page.getPage(), ex);
						}
					}
				});
			}
		} else if (mapControl instanceof AlignedLayout) {
			final AlignedLayout alignedLayout = ((AlignedLayout) mapControl);

			alignedLayout.setId(JsUtils.getString(attributes, "id"));
			alignedLayout.setSource(JsUtils.getString(attributes, "name"));
			alignedLayout.setClickHandler(JsUtils.getString(attributes, "onclick"));
		} else if (mapControl instanceof TextInputWidget) {
			final TextInputWidget textInput = ((TextInputWidget) mapControl);

			textInput.setId(JsUtils.getString(attributes, "id"));
			textInput.setSource(JsUtils.getString(attributes, "name"));
			textInput.setStringValue(JsUtils.getString(attributes, "value"));
			textInput.restoreValue(JsUtils.getString(attributes, "remember"));
			textInput.setHint(JsUtils.getString(attributes, "placeholder"));
			textInput.setReadOnly(JsUtils.getString(attributes, "readonly"));
			textInput.setDisabled(JsUtils.getString(attributes, "disabled"));
			textInput.setClickHandler(JsUtils.getString(attributes, "onclick"));
			textInput.setOnChangeScript(JsUtils.getString(attributes, "onchange"));
			textInput.setOnFocusScript(JsUtils.getString(attributes, "onfocus"));
			textInput.setOnBlurScript(JsUtils.getString(attributes, "onblur"));
		} else if (mapControl instanceof HiddenInputWidget) {
			final HiddenInputWidget hiddenInput = ((HiddenInputWidget) mapControl);
			hiddenInput.setSource(JsUtils.getString(attributes, "name"));
			hiddenInput.setStringValue(JsUtils.getString(attributes, "value"));
		} else if (mapControl instanceof EditField) {
			final EditField editField = ((EditField) mapControl);

			editField.setId(JsUtils.getString(attributes, "id"));
			editField.setSource(JsUtils.getString(attributes, "name"));
			editField.setStringValue(JsUtils.getString(attributes, "value"));
			editField.restoreValue(JsUtils.getString(attributes, "remember"));
			editField.setHint(JsUtils.getString(attributes, "placeholder"));
			editField.setReadOnly(JsUtils.getString(attributes, "readonly"));
			editField.setDisabled(JsUtils.getString(attributes, "disabled"));
			editField.setClickHandler(JsUtils.getString(attributes, "onclick"));
			editField.setOnChangeScript(JsUtils.getString(attributes, "onchange"));
			editField.setOnFocusScript(JsUtils.getString(attributes, "onfocus"));
			editField.setOnBlurScript(JsUtils.getString(attributes, "onblur"));
			// Rows and maxrows fall back to 3 lines when empty, so they are applied only when given
			// and a row built from a template keeps the template's line counts.
			final String rows = JsUtils.getString(attributes, "rows");
			if (StringUtils.isNotBlank(rows)) {
				editField.setMinLines(rows);
			}
			final String maxrows = JsUtils.getString(attributes, "maxrows");
			if (StringUtils.isNotBlank(maxrows)) {
				editField.setMaxLines(maxrows);
			}
			editField.setMaxLength(JsUtils.getString(attributes, "maxlength"));
		} else if (mapControl instanceof RadioButtonWidget) {
			final RadioButtonWidget radioButton = ((RadioButtonWidget) mapControl);

			final String value = JsUtils.getString(attributes, "value");
			if (StringUtils.isNotBlank(value)) {
				radioButton.setStringValue(value);
			}

			final String onchange = JsUtils.getString(attributes, "onchange");
			if (StringUtils.isNotBlank(onchange)) {
				radioButton.setChangeAction(onchange);
			}

			final String checked = JsUtils.getString(attributes, "checked");
			// Only a "true" value, in any case, checks the button. Other values leave its current
			// state unchanged.
			if (StringUtils.isNotBlank(checked)) {
				if ("true".equalsIgnoreCase(checked)) {
					radioButton.setChecked(checked);
				}
			}

			final String remember = JsUtils.getString(attributes, "remember");
			if (StringUtils.isNotBlank(remember)) {
				radioButton.restoreValue(remember);
			}

			final String disabled = JsUtils.getString(attributes, "disabled");
			if (StringUtils.isNotBlank(disabled)) {
				radioButton.setDisabled(disabled);
			}

			final String onclick = JsUtils.getString(attributes, "onclick");
			if (StringUtils.isNotBlank(onclick)) {
				radioButton.setClickHandler(onclick);
			}
		}
	}

	public void setItems(LinkedList<MenuItem2> items) {
		this.items = items;
	}

	public LinkedList<MenuItem2> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items are inserted or removed.
		return position;
	}

	/**
	 * Passes every completed text edit, with the holder captured at construction, to handleText.
	 * The other two callbacks do nothing.
	 */
	private abstract class TextChangeWatcher implements TextWatcher {

		private ItemViewHolder holder;

		public TextChangeWatcher(ItemViewHolder holder) {
			super();
			this.holder = holder;
		}

		public abstract void handleText(Editable arg0, ItemViewHolder holder);

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			handleText(s, holder);
		}
	}

}

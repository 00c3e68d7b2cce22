/*
 * Adapts MenuItem2 rows for an indexed list, grouping them into sections by the upper-cased first
 * character of each item's tag. getView builds a new row from the page's template element for the
 * row's view type. Each row has a section header label above the parsed item widget, and the row's
 * widgets are cached by id in a SectionHolder kept as the view's tag. Recycled rows only get their
 * edit texts re-tagged with the new position, so existing text watchers send edits through
 * updateValue to the row now shown. Every call then shows the header only on a section's first row
 * and binds the item's per-widget props.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

import app.builder.ListItemBuilder;
import app.util.JsUtils;
import app.util.UiUtils;
import org.mozilla.javascript.NativeObject;
import util.StringUtils;

class IndexedListAdapter extends BaseAdapter2 implements SectionIndexer {
	/**
	 * Stored as the row view's tag: the header label and every template widget keyed by its id,
	 * reused whenever the row is recycled.
	 */
	static class SectionHolder {
		TextView headerLabel;
		public Map<String, MapWidget> itemValues = new HashMap<String, MapWidget>();
	}

	public IndexedListAdapter(ListPanel listPanel) {
		super(listPanel);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuItem2 item = (MenuItem2) getItems().get(position);
		int type = this.getItemViewType(position);
		// Counts the CachedImageView widgets bound so far in this row; the running count is passed
		// to bindAttributes.
		int header_index = 0;
		SectionHolder holder;
		if (convertView == null) {
			// The view type is used as an index into page.getElements() to choose this row's
			// template element.
			final Element element = (Element) page.getElements().get(type);
			ListItem rootWidget = null;
			try {
				rootWidget = (ListItem) new ListItemBuilder().parse(page.getPage(), null, element);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Context context = page.getContext();
			LinearLayout head_item = new LinearLayout(context);
			head_item.setOrientation(LinearLayout.VERTICAL);
			TextView rowView = new TextView(context);
			rowView.setTextSize(12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowView.setLayoutParams(params);
			rowView.setPadding(UiUtils.dpToPx(context, 5), UiUtils.dpToPx(context, 5), 0, UiUtils.dpToPx(context, 5));
			rowView.setBackgroundColor(context.getResources().getColor(R.color.pinyin_color));
			rowView.setTextColor(context.getResources().getColor(R.color.pinyin_textcolor));

			LinearLayout contentView = (LinearLayout) rootWidget.getView();
			AbsListView.LayoutParams absParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.setLayoutParams(absParams);

			head_item.addView(rowView);
			head_item.addView(contentView);
			convertView = head_item;
			holder = new SectionHolder();
			holder.headerLabel = rowView;
			// Every widget is cached by id. Text inputs and edit fields get a watcher that reads
			// the position from the EditText tag at edit time rather than the position captured
			// now, so edits made after recycling update the item currently shown.
			for (Map.Entry entry : rootWidget.getElementsById().entrySet()) {
				final String key = (String) entry.getKey();
				final MapWidget elementWidget = (MapWidget) entry.getValue();
				holder.itemValues.put(key, elementWidget);
				if (elementWidget instanceof TextInputWidget) {
					final EditText inputEditText = ((TextInputWidget) elementWidget).getEditText();
					inputEditText.setTag(position);
					inputEditText.addTextChangedListener(new BaseTextWatcher(holder) {
						@Override
						public void onTextEdited(final Editable s, final SectionHolder holder) {
							final int index = (Integer) inputEditText.getTag();
							updateValue(key, s.toString(),index);
						}
					});
				}
				if (elementWidget instanceof EditField) {
					final EditText inputEditText = ((EditField) elementWidget).getEditText();
					inputEditText.setTag(position);
					inputEditText.addTextChangedListener(new BaseTextWatcher(holder) {
						@Override
						public void onTextEdited(final Editable s, final SectionHolder holder) {
							final int index = (Integer) inputEditText.getTag();
							updateValue(key, s.toString(),index);
						}
					});
				}
			}
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its watchers; only the position tags are moved to the new row.
			holder = (SectionHolder) convertView.getTag();
			for (MapWidget item2 : holder.itemValues.values()) {
				if (item2 instanceof TextInputWidget) {
					((TextInputWidget) item2).getEditText().setTag(position);
				}
				if (item2 instanceof EditField) {
					((EditField) item2).getEditText().setTag(position);
				}
			}
		}
		// The header shows only on the first row whose tag starts with the same upper-cased
		// character. For example, rows tagged "apple", "Avocado", "beet" show header "apple" at 0,
		// none at 1, and "beet" at 2.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.headerLabel.setVisibility(View.VISIBLE);
			holder.headerLabel.setText(item.getTag());
		} else {
			holder.headerLabel.setVisibility(View.GONE);
		}
		for (Map.Entry<String, MapWidget> entry : holder.itemValues.entrySet()) {
			// Props are looked up in the item's props by widget id; a widget with no entry is not
			// rebound, so it keeps whatever state it already has.
			NativeObject itemProps = (NativeObject) JsUtils.getValue(item.getProps(), entry.getKey());
			if (itemProps != null) {
				MapWidget mapWidget = entry.getValue();
				final String key = entry.getKey();
				
				// Order matters: the named style is parsed first, then the id is set, then
				// setStyle applies the item, and bindAttributes comes last.
				final String styleName = JsUtils.getString(itemProps, "style");
				if (StringUtils.isNotBlank(styleName)) {
					mapWidget.parseProperties(styleName);
				}
				final String mapWidgetText = JsUtils.getString(itemProps, "id");
				if (StringUtils.isNotBlank(mapWidgetText)) {
					mapWidget.setId(mapWidgetText);
				}
				
				mapWidget.setStyle(item);
				if (mapWidget instanceof CachedImageView) {
					header_index++;
				}
				

				this.bindAttributes(itemProps, mapWidget, position, key, header_index);
			}
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan for the first row whose tag's upper-cased first character equals the section
		// code, returning -1 when no row matches.
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = ((MenuItem2) getItems().get(i)).getTag();
			// Section numbers are character codes of the upper-cased first character, as in
			// getSectionForPosition.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is a character code, so the tag "beet" gives 'B', which is 66. Tags
		// must be non-empty, because charAt(0) throws on an empty string.
		return ((MenuItem2) getItems().get(position)).getTag().toUpperCase().charAt(0);
	}

	/**
	 * Only afterTextChanged is forwarded, to onTextEdited, together with the holder of the row the
	 * watcher was attached to; the other two callbacks are empty.
	 */
	abstract class BaseTextWatcher implements TextWatcher {
		private SectionHolder holder;

		public BaseTextWatcher(SectionHolder holder) {
			this.holder = holder;
		}

		@Override
		public void afterTextChanged(Editable s) {
			onTextEdited(s, holder);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public abstract void onTextEdited(Editable s, SectionHolder holder);

	}

}

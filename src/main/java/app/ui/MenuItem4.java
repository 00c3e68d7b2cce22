package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.util.UiUtils;
import util.StringUtils;

/**
 * Menu entry for the radial menu: an icon image plus a tag that is either a function name or a
 * Function run on click.
 */
public class MenuItem4 extends MapWidget {

	private ImageView icon;

	private String iconSrc;

	private Object tag;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initIcon();
	}

	private void initIcon() {
		icon = new ImageView(context);
	}

	@Override
	public View getView() {
		return icon;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
	}

	/**
	 * An empty source keeps the previous image on the view, even though iconSrc is updated.
	 */
	public void setIconSrc(String icon) {
		this.iconSrc = icon;
		if (StringUtils.isNotEmpty(icon)) {
			Drawable image = UiUtils.createStateListDrawable(page, icon);
			this.icon.setImageDrawable(image);
		}
	}

	public String getIconSrc() {
		return iconSrc;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}

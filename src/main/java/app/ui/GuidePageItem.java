/*
 * Holds the data for one page of a GuidePager: an image path, a title, an icon spec and a link.
 * getView returns null, so the item draws nothing itself. GuidePager reads getIcon and getTitle to
 * fill its title row when the page is shown.
 */
package app.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoView;

import app.util.AppRequestHelper;
import util.StringUtils;

public class GuidePageItem extends MapWidget {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	private String imageUrl;// 这条item的图片
	private PhotoView photoView;// 显示这条item 图片大图
	private String title;
	private String description3;
	private String link;

	public void setImageUrl(String url) {
		setPhotoView(new PhotoView(context));
		// A non-blank value that does not start with "http" is treated as relative and prefixed
		// with the app directory, so "img/a.png" becomes getAppDir + "img/a.png". Blank and http
		// values are stored unchanged. Each call also replaces photoView with a new PhotoView.
		if(StringUtils.isNotBlank(url) && !url.startsWith("http")){
			this.imageUrl = AppRequestHelper.getAppDir(context)+url;
		}else{
			this.imageUrl = url;
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	protected void applyProperties(StyleMap currentStyleMap) {
	}

	public void setPhotoView(PhotoView photoView) {
		this.photoView = photoView;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param description the description to set
	 */
	public void setIcon(String description) {
		// The icon spec is kept in description3 and later wrapped by GuidePager as a "background:"
		// style to build the title icon.
		this.description3 = description;
	}

	/**
	 * @return the description
	 */
	public String getIcon() {
		return description3;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}
}

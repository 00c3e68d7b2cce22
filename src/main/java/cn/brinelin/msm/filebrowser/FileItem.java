package cn.brinelin.msm.filebrowser;

import android.graphics.Bitmap;

/**
 * One entry of the file picker: a file's path, name, size, date and icon, and the thumbnail once
 * it is loaded. Placeholder entries have no path, size or date.
 */
public class FileItem {

	private String path;
	private String name;
	private Long size;
	private Long lastModified;
	private int iconResId;
	private Bitmap thumbnail;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconRes(int iconResId) {
		this.iconResId = iconResId;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
}

package cn.brinelin.msm.filebrowser;

import java.util.List;

/**
 * The files of one page of the picker ("picture", "sound" or "video").
 */
public class FileGroup {

	private List<FileItem> items;
	private String type;

	public List<FileItem> getFiles() {
		return items;
	}

	public void setItems(List<FileItem> items) {
		this.items = items;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

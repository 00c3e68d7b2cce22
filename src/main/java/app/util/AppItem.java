/*
 * A plain holder for one app entry: its title, icon, label, summary, launch intent, list position
 * and key. Only the label can be read back through a getter here. Every value is stored as given,
 * with no checks.
 */
package app.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppItem {

	private String title;
	private Drawable icon;
	private String label;
	private String summary;
	private Intent intent;
	private int position;
	private String key;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setKey(String key) {
		this.key = key;
	}

}

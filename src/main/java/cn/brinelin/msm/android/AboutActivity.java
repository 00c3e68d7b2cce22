package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brinelin.msm.application.AboutDialog;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.Version;

import util.StringUtils;
import app.util.PageViews;
import app.util.ViewStyler;

/**
 * The about screen: the icon and messages of the version document's about section, each in its
 * own style, above the application's name and version. Without that section only the
 * application's own icon, name and version are shown.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关于");
		Version version = ((MSMApplication) getApplication()).getVersion();
		// A missing version or about section leaves about null. Every styled step below then falls
		// back or is skipped.
		AboutDialog about = version == null ? null : version.getAboutDialog();

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView icon = new ImageView(this);
		BitmapDrawable image = null;
		// Uses the application's own icon when the about icon is unset, fails to load, or has no
		// bitmap.
		if (about != null && StringUtils.isNotEmpty(about.getIcon())) {
			image = PageViews.loadBitmapDrawable(this, about.getIcon());
		}
		if (image != null && image.getBitmap() != null) {
			icon.setImageDrawable(image);
		} else {
			icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
		}
		// Padding is in raw pixels.
		icon.setPadding(0, 40, 0, 20);
		content.addView(icon);

		if (about != null) {
			for (AboutDialog.Message message : about.getMessages()) {
				TextView text = new TextView(this);
				text.setText(message.getText());
				text.setGravity(Gravity.CENTER);
				// Messages without a style keep the default text look.
				if (message.getStyle() != null) {
					ViewStyler.applyTextStyle(text, message.getStyle());
				}
				content.addView(text);
			}
		}

		TextView bottom = new TextView(this);
		bottom.setGravity(Gravity.CENTER);
		bottom.setPadding(0, 20, 0, 20);
		String label = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
		// If the package lookup fails, the label stays the bare application name without a
		// version.
		try {
			label += " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		bottom.setText(label);
		// The bottom style sets both the text look and the background of the name and version
		// line.
		if (about != null && about.getBottomStyle() != null) {
			ViewStyler.applyTextStyle(bottom, about.getBottomStyle());
			ViewStyler.applyBackground(bottom, about.getBottomStyle());
		}
		content.addView(bottom, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Scrolls so that a long list of messages still fits a small screen.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(content);
		if (about != null && about.getStyle() != null) {
			// The about style sets the background of the whole scroll area but pads the inner
			// column.
			ViewStyler.applyBackground(scroll, about.getStyle());
			ViewStyler.applyPadding(content, about.getStyle());
		}
		setContentView(scroll);
	}
}

/*
 * Hosts an HTML page in a full-screen DroidGapView: the url and xml extras are loaded, then the
 * PhoneGap and page bridge scripts from assets are injected before the view becomes the content. A
 * result code 10 from a child started with request 1 is passed up as this activity's result and
 * closes it too.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.phonegap.DroidGapView;

import stream.StreamUtils;

import java.io.IOException;

public class HtmlView extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DroidGapView gap = new DroidGapView(this);

		gap.loadHtml(getIntent().getStringExtra("url"), this.getIntent().getStringExtra("xml"));
		loadJavascripts(gap);
		setContentView(gap);
	}

	private void loadJavascripts(DroidGapView gap) {
		try {
			gap.loadJavascript(StreamUtils.readString(getAssets().open("www/phonegap-1.0.0.js")));
			gap.loadJavascript(StreamUtils.readString(getAssets().open("www/HtmlPageBridge.js")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 10) {
			setResult(10);
			finish();
		}
	}
}

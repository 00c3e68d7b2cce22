// Stand-in for the PDF SDK's reader activity (vendor code, not in the tree; JsWps starts it by name with the SDK's "demo_*" extras): it runs the SDK's licence check on "demo_lic" and refuses with "产品未注册！" unless it passes, which it can't here; a passed check shows the pages.
package cn.brinelin.msm.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.almetix.commonrequestauthority.AppRegister;

import java.io.File;
import java.io.IOException;

public class BookShower extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String licFile = new File(getFilesDir(), "iAppPDF.lic").getPath();
		AppRegister.checkLicence(this, getIntent().getStringExtra("demo_lic"), licFile, new AppRegister.OnRegisterListener() {
			public void onRegister(int code, String value) {
				if (!AppRegister.isRegistered(code)) {
					Toast.makeText(BookShower.this, "产品未注册！", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				try {
					showPages(new File(getIntent().getData().getPath()));
				} catch (IOException e) {
					Toast.makeText(BookShower.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	private void showPages(File file) throws IOException {
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
		try {
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(0xffffffff);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				ImageView view = new ImageView(this);
				view.setAdjustViewBounds(true);
				view.setImageBitmap(bitmap);
				pages.addView(view);
			}
		} finally {
			renderer.close();
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(pages);
		setContentView(scroll);
	}
}

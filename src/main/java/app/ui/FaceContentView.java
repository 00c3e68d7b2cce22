/*
 * Adapts the base content view for a FaceView: after the base layout is built, it centers
 * layout3's children and swaps contentLayout's params for full-width, wrap-content RelativeLayout
 * params. No extra style properties apply, and setFaceView only stores its argument.
 */
package app.ui;

import android.view.Gravity;
import android.widget.RelativeLayout;

import cn.brinelin.msm.view.FaceView;

public class FaceContentView extends AbstractContentView {
	
	private FaceView faceView;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initLayout();
	}
	private void initLayout() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layout3.setGravity(Gravity.CENTER);
		contentLayout.setLayoutParams(layoutParams);
	}

	@Override
	protected void applyContentAttributes(StyleMap attr) {
		
	}
    
	public void setFaceView(FaceView faceView){
		this.faceView=faceView;
	}
	
}

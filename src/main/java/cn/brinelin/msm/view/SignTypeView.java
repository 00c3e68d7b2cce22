package cn.brinelin.msm.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * View for choosing how to sign. WebPageBridge implements its listener (action 0 opens the
 * signature dialog, 1 the handwriting dialog); no code in the app creates this view yet.
 */
public class SignTypeView extends LinearLayout {

	/**
	 * The class comment gives the action codes; this view holds no listener, so any call comes
	 * from elsewhere.
	 */
	public interface OnSignTypeListener {
		void onViewAction(SignTypeView view, int action);

		void onViewChanged(SignTypeView view, boolean event);
	}

	public SignTypeView(Context context) {
		super(context);
	}
}

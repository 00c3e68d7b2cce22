/*
 * Tab-bar button with its icon above the label, transparent background, blue 10 sp text and 8 px
 * padding; the label's string resource id is also stored as the tag.
 */
package cn.brinelin.msm.android;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

@SuppressWarnings("deprecation")
public class MyButton extends Button {
	
	public MyButton(Context context, int drawableId, int tabName) {
		super(context);
		this.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(drawableId), null, null);
		this.setBackgroundResource(android.R.color.transparent);
		this.setTextColor(Color.parseColor("#46A7EB"));
		this.setText(context.getString(tabName));
		this.setTag(tabName);
		this.setTextSize(10);
		this.setPadding(8, 8, 8, 8);
	}
}

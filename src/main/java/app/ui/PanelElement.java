/*
 * Builds a full-screen panel from a FrameLayout root holding a vertical content layout. The
 * content layout's first child is a vertical list layout for the header and footer, and the body
 * and section views are appended below it. jsConstructor builds this tree and applies a light grey
 * default background. Box, view and linear styles go to the content layout, and only layout style
 * goes to the root.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.ViewStyler;

/**
 * 上下左右满屏的内容布局
 */
public class PanelElement extends MapWidget {
	
	private FrameLayout root;
	private LinearLayout contentLayout;
	private LinearLayout listLayout;
	private TitleBar header;
	private CenteredLayout footer;
	private ContentsPagerView body;
	private FaceContentView section;
	
	@Override 
	public void jsConstructor() {
		super.jsConstructor();
		initLayout();
	}
	
	private void initLayout() {
		root = new FrameLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		contentLayout.addView(listLayout);
		root.addView(contentLayout);
		
		applyBackground();
	}
	
	private void applyBackground() {
		addPropertiesFrom("background:#E7E7E7");
	}
	
	@Override
	public View getView() {
		return root;
	}

	@Override
	protected void applyProperties(StyleMap props) {
		ViewStyler.applyBoxStyle(contentLayout, props);
		ViewStyler.applyViewStyle((View) contentLayout, props);
		ViewStyler.applyLinearLayoutStyle(contentLayout, props);
		ViewStyler.applyLayoutStyle(root, props);
	}
	
	/**
	 * Inserting at index 0 keeps the header above the footer whichever setter runs first. A null
	 * header adds nothing and only clears the field.
	 */
	public void setHeader(TitleBar header) {
		if(header != null) {
			listLayout.addView(header.getView(), 0);
		}
		this.header = header;
	}
	
	public void setFooter(CenteredLayout footer) {
		if(footer != null) {
			listLayout.addView(footer.getView());
		}
		this.footer = footer;
	}

	public ContentsPagerView getBody() {
		return body;
	}
	
	/**
	 * Appended after anything already in the content layout, so body and section appear in call
	 * order. The body must be non-null, since its view is read directly.
	 */
	public void setBody(ContentsPagerView body) {
		this.body = body;
		contentLayout.addView(body.getView());
	}
	
	public void setSection(FaceContentView section) {
		if(section != null) {
			contentLayout.addView(section.getView());
		}
		this.section = section;
	}
}

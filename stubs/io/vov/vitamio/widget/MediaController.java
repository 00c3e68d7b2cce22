// Stand-in for Vitamio's io.vov.vitamio.widget.MediaController (the variant with a full-screen toggle), over android.widget.MediaController.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The platform's play/pause/seek bar, anchored to the given container, plus a button that asks
 * the MediaControlImpl to expand to full screen or shrink back, depending on the page type.
 * Without showControls only that button is shown.
 */
public class MediaController extends android.widget.MediaController {

	public enum PageType {
		EXPAND, SHRINK
	}

	public interface MediaControlImpl {
		void onExpand();

		void onShrink();
	}

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	private final View container;
	private final boolean showControls;
	private PageType pageType = PageType.SHRINK;
	private MediaControlImpl controlImpl;
	private OnShownListener shownListener;
	private OnHiddenListener hiddenListener;

	public MediaController(Context context, boolean useFastForward, View container,
			boolean showControls) {
		super(context, useFastForward);
		this.container = container;
		this.showControls = showControls;
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(container != null ? container : view);
		if (!showControls && getChildCount() > 0) {
			getChildAt(0).setVisibility(View.GONE);
		}
		ImageButton pageButton = new ImageButton(getContext());
		pageButton.setImageResource(android.R.drawable.ic_menu_zoom);
		pageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (controlImpl == null) {
					return;
				}
				if (pageType == PageType.EXPAND) {
					controlImpl.onShrink();
				} else {
					controlImpl.onExpand();
				}
			}
		});
		addView(pageButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	@Override
	public void show(int timeout) {
		boolean wasShowing = isShowing();
		super.show(timeout);
		if (!wasShowing && isShowing() && shownListener != null) {
			shownListener.onShown();
		}
	}

	@Override
	public void hide() {
		boolean wasShowing = isShowing();
		super.hide();
		if (wasShowing && hiddenListener != null) {
			hiddenListener.onHidden();
		}
	}

	public void setMediaControlImpl(MediaControlImpl controlImpl) {
		this.controlImpl = controlImpl;
	}

	public void setPageType(PageType pageType) {
		this.pageType = pageType;
	}

	/** The second argument names the kind of page; this controller has one look for all kinds. */
	public void setPageType(PageType pageType, String kind) {
		setPageType(pageType);
	}

	public void setOnShownListener(OnShownListener listener) {
		shownListener = listener;
	}

	public void setOnHiddenListener(OnHiddenListener listener) {
		hiddenListener = listener;
	}
}

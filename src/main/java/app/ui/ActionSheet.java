/*
 * Shows an ordered list of script-bound items as a choice menu. When the host context is a
 * FragmentActivity it uses a fragment action sheet; otherwise it uses a themed AlertDialog.
 * jsConstructor calls buildSheet, which sets exactly one of sheet or dialogBuilder, and showSheet,
 * dismissSheet and createAlertBuilder branch on whether sheet is null, so jsConstructor must run
 * before them. Item texts become the labels, and the tapped index picks the item whose data, a
 * script string or a Rhino Function, is run against this object, with errors reported through
 * ErrorDialogs.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.View;

import cn.brinelin.msm.view.ActionSheetFragment;
import cn.fingersoft.liuan.liuan0001.R;
import app.util.ErrorDialogs;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends MapWidget implements ItemContainer {

	/**
	 * Index i here matches label i from getItemLabels and the button index reported by either
	 * click listener.
	 */
	private List<ViewElement> items = new ArrayList<ViewElement>();
	
	/**
	 * Non-null only in fragment mode; every show and dismiss branch tests this field to choose
	 * between the fragment sheet and the AlertDialog.
	 */
	private ActionSheetFragment.Builder sheet;
	private ActionSheetFragment activeSheet;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;
	
	private String title;
	private String cancelText;
	
	/**
	 * A script string or a Rhino Function run when the fragment sheet is dismissed; a value of any
	 * other type is ignored.
	 */
	private Object onClose;

	public void addItem(ViewElement item) {
	    getItems().add(item);
	}

	
	/**
	 * Title and labels are copied into the builder on each call, so later changes appear only on
	 * the next show; the title is used only in fragment mode.
	 */
	public void showSheet() {
		if (sheet != null) {
			sheet.setTitle(title);
			sheet.setOtherButtonTitles(getItemLabels());
			activeSheet = sheet.show();
		} else {
			// A new dialog is built for every call from the shared builder, carrying the current
			// labels.
			dialog = createAlertBuilder().create();
			dialog.show();
		}
	}
	
	/**
	 * Closes whichever widget the current mode shows; if nothing has been shown yet, it does
	 * nothing.
	 */
	public void dismissSheet() {
		if (sheet != null) {
			if (activeSheet != null) {
				activeSheet.dismiss();
			}
		} else if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public void clearItems() {
		getItems().clear();
	}
	
	private void buildSheet() {
		// A plain Activity, which is not a FragmentActivity, falls through to the AlertDialog
		// branch instead.
		if (context instanceof FragmentActivity) {
			// The sheet style is set on the activity's own theme before the builder is created
			// from that context.
			context.setTheme(R.style.ActionSheetStyleIOS7);
			final FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
		    // Default cancel title; setCancelText can replace it with non-empty text later.
		    sheet = ActionSheetFragment.createBuilder(context, fm).setCancelButtonTitle("取消").setCancelableOnTouchOutside(true);
		    sheet.setListener(new ActionSheetFragment.ActionSheetListener() {
				
				@Override
				public void onOtherButtonClick(ActionSheetFragment actionSheet, int whichButton) {
					// whichButton follows label order, so tapping the second label gives 1 and
					// runs items.get(1).
					ViewElement item = items.get(whichButton);
					
					if (item != null) {
					    Object data = item.getData();
	                    if (data instanceof String) {
	                        String script = (String) data;
	                        try {
	                            callback.evaluateString(ActionSheet.this, script, "onclick", 0, null);
	                        } catch (Exception e) {
	                            ErrorDialogs.showJsError(page, e);
	                        }

	                    } else if (data instanceof Function) {
	                        Function function = (Function) data;
	                        try {
	                            // Rhino call: the page is the scope, this sheet is the
	                            // this-object, and no arguments are passed.
	                            function.call(callback, page, ActionSheet.this, new Object[0]);
	                        } catch (Exception e) {
	                            ErrorDialogs.showJsError(page, e);
	                        }
	                    }
					}
				}
				
				// Runs on every dismissal, whether or not it was a cancel, because isCancel is not
				// consulted.
				@Override
				public void onDismiss(ActionSheetFragment actionSheet, boolean isCancel) {
					if (onClose instanceof String) {
						String script = (String) onClose;
						try {
						    callback.evaluateString(ActionSheet.this, script, "onclose", 0, null);
						} catch (Exception e) {
						    ErrorDialogs.showJsError(page, e);
						}
					} else if (onClose instanceof Function) {
						Function function = (Function) onClose;
						try {
							function.call(callback, page, ActionSheet.this, new Object[0]);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				}
			});
		} else {
			// Only the builder is created here; labels and the click listener are attached in
			// createAlertBuilder.
			dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
		}
	}
	
	/**
	 * Requires dialog mode, where buildSheet has set dialogBuilder; each call replaces the
	 * builder's item list and listener.
	 */
	public AlertDialog.Builder createAlertBuilder() {
		dialogBuilder.setItems(getItemLabels(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped label's index, so it selects the item at the same position.
				Object data = getItems().get(which).getData();
				if (data instanceof String) {
					String script = (String) data;
					try {
					    callback.evaluateString(ActionSheet.this, script, "onclick", 0, null);
					} catch (Exception e) {
					    ErrorDialogs.showJsError(page, e);
					}
				} else if (data instanceof Function) {
					Function function = (Function) data;
					try {
						function.call(callback, page, ActionSheet.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});
		return dialogBuilder;
	}
	
	/**
	 * Copies each item's text in list order; an empty list gives an empty array.
	 */
	private String[] getItemLabels() {
		String[] result = new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			result[i] = items.get(i).getText();
		}
		return result;
	}
	
	@Override
	protected void applyProperties(StyleMap properties) {}
	
	/**
	 * Has no view of its own, because it appears as a popup.
	 */
	@Override
	public View getView() {
		return null;
	}

	@Override
	public void addItem2(MapWidget widget) {}
	
	@Override
	public void jsConstructor() {
        super.jsConstructor();
        buildSheet();
    }

	public List<ViewElement> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        // In dialog mode the value is only stored; in fragment mode empty text leaves the current
        // cancel title.
        if (sheet != null && StringUtils.isNotEmpty(cancelText)) {
            sheet.setCancelButtonTitle(cancelText);
        }
    }
	
	public void setOnClose(Object onClose) {
		this.onClose = onClose;
	}
}

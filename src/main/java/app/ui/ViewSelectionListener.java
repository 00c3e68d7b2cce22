/*
 * Callback with one method that receives the selected view.
 */
package app.ui;

import android.view.View;

public interface ViewSelectionListener {

	void onViewSelected(View view);

}

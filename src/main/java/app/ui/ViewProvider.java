/*
 * Single-method contract for objects that supply an Android View.
 */
package app.ui;

import android.view.View;

public interface ViewProvider {

	View getView();
}

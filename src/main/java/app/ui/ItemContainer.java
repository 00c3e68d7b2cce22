/*
 * Contract for something that supplies a view and accepts MapWidget items through addItem2.
 */
package app.ui;

public interface ItemContainer extends ViewProvider {

	void addItem2(MapWidget item);
}

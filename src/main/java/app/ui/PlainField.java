/*
 * A text input widget that adds nothing to TextInputWidget.
 */
package app.ui;

public class PlainField extends TextInputWidget {

}

/*
 * Contract for parsers that turn one element into a widget placed under a parent container.
 */
package app.builder;

import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Page;

import org.dom4j.Element;

public interface TagHandler
{
	MapWidget parse(Page page, ItemContainer parent, Element e) throws Exception;
}

package app.builder;

import app.ui.Child;
import app.ui.Container;
import app.ui.Page;

import org.dom4j.Element;

/**
 * Turns one markup element into a UI child attached under the given parent within a page.
 */
public interface TagHandler
{
	Child parse(Page page, Container parent, Element e) throws Exception;
}

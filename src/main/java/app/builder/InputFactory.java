/*
 * Dispatches an input element to the factory for its type attribute, creating a fresh factory on
 * every call; unmatched types and factory failures both yield null.
 */
package app.builder;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import org.dom4j.Element;

import util.StringUtils;

public class InputFactory implements TagHandler {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		// A blank or missing type means text, and matching ignores case. So type="Email" goes to
		// EmailInputFactory, while "email " with a trailing space matches nothing and returns
		// null.
		String type = el.attributeValue("type");
		if(StringUtils.isBlank(type)){
			type = "text";
		}
		type = type.toLowerCase();

		return createByType(page,container,el,type);
	}

	private MapWidget createByType(Page page, ItemContainer container,
			Element el, String type) {
		TagHandler factory = null;
		if (("text").equals(type)) {
			factory = new TextInputFactory();
		} else if (("password").equals(type)) {
			factory = new PasswordInputFactory();
		} else if (("email").equals(type)) {
			factory = new EmailInputFactory();
		} else if (("file").equals(type)) {
			factory = new FileInputFactory();
		} else if (("hidden").equals(type)) {
			factory = new HiddenInputFactory();
		} else if (("number").equals(type)) {
			factory = new NumberInputFactory();
		} else if (("search").equals(type)) {
			factory = new SearchInputFactory();
		} else if (("submit").equals(type)) {
			factory = new SubmitInputFactory();
		} else if (("date").equals(type)) {
			factory = new InputDateBuilder();
		} else if (("time").equals(type)) {
			factory = new TimeInputFactory();
		} else if (("datetime").equals(type)) {
			factory = new InputDateTimeBuilder();
		}
		
		// Exceptions from the chosen factory are printed and swallowed, so the caller sees the
		// same null as for an unknown type.
		if(factory!=null){
			try {
				return factory.parse(page, container,el);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}

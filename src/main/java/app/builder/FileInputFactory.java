/*
 * Builds the file input widget and turns each item child of the element into an attachment entry.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputFile;

import java.util.List;

import app.ui.FileUploadWidget;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class FileInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		FileUploadWidget widget = (FileUploadWidget)JsUtils.createElement(page, "InputFile", JsInputFile.class);
		
		String value = el.attributeValue("value");
		// Uses StringUtils.isBlank for the fallback test, where the text, email and number
		// factories use isEmpty.
		widget.setStringValue(StringUtils.isBlank(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);
		
		widget.restoreValue(el.attributeValue("remember"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));
		widget.setHint(el.attributeValue("placeholder"));
		
		List $chd=el.elements();
		// Only children named item are used, but index counts every child element, so for
		// <x/><item/> the item gets index 1.
		for(int index=0;index<$chd.size();index++){
			Element item=(Element)$chd.get(index);
			if("item".equals(item.getName())){
				addFileItem(widget,item,index);
			}
		}

		return widget;
	}
	/**
	 * label becomes the attachment name and onclick its url; a missing attribute leaves that field
	 * as the Attachment constructor set it.
	 */
	private void addFileItem(FileUploadWidget widget ,Element el,int index){
		String label=el.attributeValue("label");
		String url=el.attributeValue("onclick");		
		FileUploadWidget.Attachment attach = widget.new Attachment();
		if(label!=null){
			attach.setName(label);
		}
		if(url!=null){
			attach.setUrl(url);
		}
		widget.addAttachment(attach);		
	}
}

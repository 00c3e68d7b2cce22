/*
 * Accepts a form value only if it equals one of a configured list of allowed values, parsed from
 * the within, caseSensitive and errorMessage attributes of an XML element. Empty input passes, and
 * so does any value when the element has no within list. A miss shows a toast and returns false.
 */
package app.validation;

import android.content.Context;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

import util.StringUtils;

/**
 * 包含字段值验证 提交的表单字段值必须包含预设值
 * 
 * 
 */
public class InclusionValidator {

	private List<String> within;

	private String errorMessage;

	private boolean caseSensitive = true;

	public InclusionValidator(Element element) {
		String withinString = element.attributeValue("within");
		if (StringUtils.isNotBlank(withinString)) {
			String[] stringSplits = withinString.split(",");
			int size = stringSplits.length;
			if (size > 0) {
				within = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					within.add(stringSplits[i].trim());
				}
			}
		}
		boolean isCaseSensitive = "false".equalsIgnoreCase(element
				.attributeValue("caseSensitive"));
		if (isCaseSensitive) {
			caseSensitive = false;
		}
		errorMessage = element.attributeValue("errorMessage");
	}

	public boolean validate(Context context, String string) {
		// Here isExclusive stays true while no listed value has matched. A match flips it to
		// false, which means the value is accepted.
		boolean isExclusive = true;
		if (StringUtils.isEmpty(string)) {
			return isExclusive;
		}
		if (within != null) {
			for (String s : within) {
				if (caseSensitive) {
					if (s.equals(string)) {
						isExclusive = false;
						break;
					}
				} else {
					if (s.equalsIgnoreCase(string)) {
						isExclusive = false;
						break;
					}
				}
			}
			// no preset value matched
			if (isExclusive) {
				errorMessage = StringUtils.isBlank(errorMessage) ? context
						.getResources().getString(R.string.def_inclusion_error)
						: errorMessage;
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}
		return true;
	}
}

/*
 * Rejects a form value that equals one of a configured list of forbidden values, read from the
 * within, caseSensitive and errorMessage attributes of an XML element. validate returns false and
 * shows a toast on a match; empty input always passes.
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
 * 检查提交的表单是否为预设值
 * 
 * 
 */
public class ExclusionValidator {

	private List<String> within;

	private String errorMessage;

	private boolean caseSensitive = true;

	public ExclusionValidator(Element element) {
		String withinString = element.attributeValue("within");
		if (StringUtils.isNotBlank(withinString)) {
			// Entries are comma-separated and trimmed, so "a, b" gives the entries a and b.
			String[] stringSplits = withinString.split(",");
			int size = stringSplits.length;
			if (size > 0) {
				within = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					within.add(stringSplits[i].trim());
				}
			}
		}
		// Only the literal false, in any letter case, turns off case-sensitive matching; a missing
		// attribute leaves it on.
		boolean isCaseSensitive = "false".equalsIgnoreCase(element
				.attributeValue("caseSensitive"));
		if (isCaseSensitive) {
			caseSensitive = false;
		}
		errorMessage = element.attributeValue("errorMessage");
	}

	public boolean validate(Context context, String string) {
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
			if (!isExclusive) {
				// Without a configured message the default resource is used and stored back into
				// the field, so later failures reuse it.
				errorMessage = StringUtils.isBlank(errorMessage) ? context
						.getResources().getString(R.string.def_exclusion_error)
						: errorMessage;
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		}
		return isExclusive;
	}
}

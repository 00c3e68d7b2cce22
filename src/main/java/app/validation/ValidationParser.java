package app.validation;

import java.util.List;

import org.dom4j.Element;

import app.ui.FormField;
import app.ui.FormTag;

/**
 * Reads one &lt;validation name="field"&gt; element of a form into an InputValidator and gives it
 * to every field of that name. Each child is one rule, with an optional errorMessage:
 * &lt;presence/&gt;, &lt;format pattern="regex"/&gt;, &lt;email/&gt;, &lt;match field="other"/&gt;,
 * &lt;numeric/&gt;, &lt;length/&gt;, &lt;inclusion/&gt;, &lt;exclusion/&gt; (these four take the attributes
 * that their validators read) and &lt;acceptance/&gt;.
 */
public class ValidationParser {

	public void parse(Element validation, FormTag form) {
		String name = validation.attributeValue("name");
		List<FormField> fields = form.findFieldsByName(name);
		// A name that matches no field ends here, so its rules are never read.
		if (fields.isEmpty()) {
			return;
		}
		// One validator collects every rule and is shared by all fields of this name.
		InputValidator validator = new InputValidator(form.getPage().getContext());
		// Rules are added in document order; child tags not listed below are skipped.
		for (Element rule : (List<Element>) validation.elements()) {
			String type = rule.getName();
			String error = rule.attributeValue("errorMessage");
			if ("presence".equals(type)) {
				validator.requirePresence(error);
			} else if ("format".equals(type)) {
				validator.requireFormat(rule.attributeValue("pattern"), error);
			} else if ("email".equals(type)) {
				validator.requireEmail(error);
			} else if ("match".equals(type)) {
				List<FormField> other = form.findFieldsByName(rule.attributeValue("field"));
				// Only the first field with the other name is compared. If there is none, the rule
				// is still added, with null.
				validator.requireMatch(error, other.isEmpty() ? null : other.get(0));
			} else if ("numeric".equals(type)) {
				validator.requireNumeric(rule);
			} else if ("length".equals(type)) {
				validator.requireLength(rule);
			} else if ("inclusion".equals(type)) {
				validator.requireInclusion(rule);
			} else if ("exclusion".equals(type)) {
				validator.requireExclusion(rule);
			} else if ("acceptance".equals(type)) {
				validator.requireAcceptance(error);
			}
		}
		for (FormField field : fields) {
			// Every field of this name gets the same validator instance.
			field.setScope(validator);
		}
	}
}

/*
 * Converts values during json-lib serialization so dates become epoch milliseconds and other
 * values their string form.
 */
package fr.unice.i3s.modalis.yourcast.sources.utils.json;

import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

public class JSONDateValueProcessor implements JsonValueProcessor {

	@Override
	public Object processArrayValue(Object value, JsonConfig jc) {
		// Array elements have no key, so null is passed and the same rule as object properties
		// applies.
		return processObjectValue(null, value, jc);
	}

	@Override
	public Object processObjectValue(String key, Object value, JsonConfig jc) {
		if (value instanceof Date) {
			Date date = (Date) value;
			return date.getTime();
		}
		// Null is returned as null rather than being turned into text.
		return value == null ? null : value.toString();
	}

}

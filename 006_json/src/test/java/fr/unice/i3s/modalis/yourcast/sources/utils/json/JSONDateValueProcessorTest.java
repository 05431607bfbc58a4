/*
 * Checks that JSONDateValueProcessor, registered for Date in a json-lib JsonConfig, turns a Date
 * property and each Date inside a List property into epoch milliseconds: 1000, then 2000 and
 * 86400000.
 */
package fr.unice.i3s.modalis.yourcast.sources.utils.json;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class JSONDateValueProcessorTest {

	/**
	 * Public and static with public getters, so json-lib can read it as a bean with the properties
	 * when and days.
	 */
	public static class Bean {
		public Date getWhen() {
			return new Date(1000);
		}

		public List<Date> getDays() {
			return Arrays.asList(new Date(2000), new Date(86400000));
		}
	}

	@Test
	public void datesAloneAndInAListBecomeMillis() {
		JsonConfig config = new JsonConfig();
		config.registerJsonValueProcessor(Date.class, new JSONDateValueProcessor());
		JSONObject json = JSONObject.fromObject(new Bean(), config);
		assertEquals("1000", json.getString("when"));
		assertEquals("[2000,86400000]", json.getJSONArray("days").toString());
	}
}

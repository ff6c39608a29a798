// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.MapBuilder).
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameters of one hit.
 */
public class MapBuilder {

	private final Map<String, String> map = new LinkedHashMap<String, String>();

	private MapBuilder set(String key, Object value) {
		if (value != null) {
			map.put(key, value.toString());
		}
		return this;
	}

	public static MapBuilder createTransaction(String transactionId, String affiliation, Double revenue,
			Double tax, Double shipping, String currencyCode) {
		// Keys here are readable names such as hitType; Analytics v3 uses its Fields keys, such as
		// &t and &ti.
		return new MapBuilder().set("hitType", "transaction").set("transactionId", transactionId)
				.set("affiliation", affiliation).set("revenue", revenue).set("tax", tax)
				.set("shipping", shipping).set("currencyCode", currencyCode);
	}

	public static MapBuilder createItem(String transactionId, String sku, String name, String category,
			Double price, Long quantity, String currencyCode) {
		return new MapBuilder().set("hitType", "item").set("transactionId", transactionId).set("sku", sku)
				.set("name", name).set("category", category).set("price", price).set("quantity", quantity)
				.set("currencyCode", currencyCode);
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(map);
	}
}

package com.quavara.lighttaker.util;

import java.util.HashSet;
import java.util.Set;

// The verified purchases the store reports as owned, by SKU.
public class Inventory {
	private final Set<String> mSkus = new HashSet<String>();

	public boolean hasPurchase(String sku) {
		return mSkus.contains(sku);
	}

	void addPurchase(Purchase purchase) {
		mSkus.add(purchase.getSku());
	}
}

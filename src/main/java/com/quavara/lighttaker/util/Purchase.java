package com.quavara.lighttaker.util;

import org.json.JSONException;
import org.json.JSONObject;

// One purchase as the store's signed JSON describes it. Only the SKU (productId) is read.
public class Purchase {
	private final String mItemType;
	private final String mOriginalJson;
	private final String mSku;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		mSku = new JSONObject(jsonPurchaseInfo).optString("productId");
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + mItemType + "): " + mOriginalJson;
	}
}

// Stand-in for the obfuscated anjlab in-app billing processor (com.b.a.a.a.c_2): nobody pays unless a test says so.
package com.b.a.a.a;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class c_2 {
	private static final Map<String, i_2> testPurchases = new HashMap<String, i_2>();
	private final String licenseKey;
	private final e_2 handler;
	private final Set<String> owned = new HashSet<String>();

	public c_2(Context context, String licenseKey, e_2 handler) {
		this.licenseKey = licenseKey;
		this.handler = handler;
		handler.onBillingInitialized();
	}

	// For tests only: the next purchase of productId is paid, with this receipt.
	public static synchronized void setTestPurchase(String productId, String responseData, String signature) {
		testPurchases.put(productId, new i_2(responseData, signature));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	// Unpaid: nothing is reported, as when the buyer leaves the store without paying.
	public boolean purchase(String productId) {
		i_2 details;
		synchronized (c_2.class) {
			details = testPurchases.remove(productId);
		}
		if (details == null || licenseKey == null || licenseKey.length() == 0)
			return false;
		owned.add(productId);
		handler.onProductPurchased(productId, details);
		return true;
	}

	public boolean consumePurchase(String productId) {
		return owned.remove(productId);
	}
}

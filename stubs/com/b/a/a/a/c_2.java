// Stand-in for the obfuscated anjlab in-app billing processor (com.b.a.a.a.c_2): nobody pays.
package com.b.a.a.a;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
	private final String licenseKey;
	private final e_2 handler;
	private final Set<String> owned = new HashSet<String>();

	public c_2(Context context, String licenseKey, e_2 handler) {
		this.licenseKey = licenseKey;
		this.handler = handler;
		handler.onBillingInitialized();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	// Unpaid: nothing is reported, as when the buyer leaves the store without paying.
	public boolean purchase(String productId) {
		return false;
	}

	public boolean consumePurchase(String productId) {
		return owned.remove(productId);
	}
}

// Stand-in for the obfuscated anjlab in-app billing handler interface (com.b.a.a.a.e_2, IBillingHandler).
package com.b.a.a.a;

public interface e_2 {
	void onBillingError(int errorCode, Throwable error);

	void onBillingInitialized();

	void onProductPurchased(String productId, i_2 details);

	void onPurchaseHistoryRestored();
}

// Stand-in for the obfuscated anjlab in-app billing purchase record (com.b.a.a.a.i_2, TransactionDetails).
package com.b.a.a.a;

public class i_2 {
	public static class PurchaseInfo {
		public final String a;
		public final String b;

		PurchaseInfo(String responseData, String signature) {
			a = responseData;
			b = signature;
		}
	}

	public final PurchaseInfo e;

	i_2(String responseData, String signature) {
		e = new PurchaseInfo(responseData, signature);
	}
}

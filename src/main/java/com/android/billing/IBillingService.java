package com.android.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface of the market billing service.
 */
public interface IBillingService extends IInterface
{
	public Bundle sendBillingRequest(Bundle bundle) throws RemoteException;
}

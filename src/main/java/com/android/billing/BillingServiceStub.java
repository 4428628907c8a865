/*
 * Server-side Binder base for the billing service interface. It registers itself under the service
 * descriptor, converts IBinders to the interface, and unmarshals incoming transactions into calls
 * to sendBillingRequest. The first call transaction carries an optional Bundle in. It replies with
 * an exception header and an optional Bundle, and each optional value is preceded by an int
 * presence flag. Other transaction codes fall through to Binder.
 */
package com.android.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BillingServiceStub extends Binder implements IBillingService
{
	/**
	 * Constructs the stub and attaches it to the interface.
	 */
	public BillingServiceStub()
	{
		attachInterface(this, "com.android.vending.billing.IMarketBillingService");
	}

	/**
	 * Cast the binder to an in-process interface if available,
	 * otherwise wrap it in a proxy.
	 */
	public static IBillingService asInterface(IBinder binder)
	{
		if( binder == null )
		{
			return null;
		}
		// queryLocalInterface returns an object only when the binder lives in this process and was
		// attached under this descriptor.
		IInterface iface = binder.queryLocalInterface("com.android.vending.billing.IMarketBillingService");
		if( iface != null && iface instanceof IBillingService )
		{
			return (IBillingService) iface;
		}

		return new BillingServiceProxy(binder);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch( code )
		{
			// Answers descriptor queries so that remote callers can verify which interface they
			// reached.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString("com.android.vending.billing.IMarketBillingService");
				return true;
			}
			case FIRST_CALL_TRANSACTION:
			{
				// Rejects parcels written for a different interface by throwing SecurityException
				// on a mismatch.
				data.enforceInterface("com.android.vending.billing.IMarketBillingService");
				Bundle bundle = null;
				// The caller writes 0 for a null Bundle, or a nonzero flag followed by the Bundle,
				// so the flag must be read first.
				if( data.readInt() != 0 )
				{
					bundle = Bundle.CREATOR.createFromParcel(data);
				}
				Bundle response = sendBillingRequest(bundle);
				// The reply mirrors the request layout: a no-exception header, then flag 1 and the
				// Bundle, or flag 0 for null.
				reply.writeNoException();
				if( response != null )
				{
					reply.writeInt(1);
					// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle as a return
					// value.
					response.writeToParcel(reply, 1);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;
			}
		}
		// Binder handles its own built-in codes and returns false for any other unhandled code.
		return super.onTransact(code, data, reply, flags);
	}
}

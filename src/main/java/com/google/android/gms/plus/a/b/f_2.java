/*
 * Exposes a string URL getter paired with a boolean has method.
 */
package com.google.android.gms.plus.a.b;

public abstract interface f_2
  extends com.google.android.gms.common.data.e_2
{
  public abstract String getUrl();
  
  public abstract boolean hasUrl();
}

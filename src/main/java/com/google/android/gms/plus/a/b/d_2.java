/*
 * Exposes integer left and top image offsets, each paired with a boolean has method.
 */
package com.google.android.gms.plus.a.b;

public abstract interface d_2
  extends com.google.android.gms.common.data.e_2
{
  public abstract int getLeftImageOffset();
  
  public abstract int getTopImageOffset();
  
  public abstract boolean hasLeftImageOffset();
  
  public abstract boolean hasTopImageOffset();
}

/*
 * Exposes integer minimum and maximum getters, each paired with a boolean has method.
 */
package com.google.android.gms.plus.a.b;

public abstract interface b_2
  extends com.google.android.gms.common.data.e_2
{
  public abstract int getMax();
  
  public abstract int getMin();
  
  public abstract boolean hasMax();
  
  public abstract boolean hasMin();
}

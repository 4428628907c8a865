/*
 * Exposes a d_2 cover info, an e_2 cover photo and an integer layout, each paired with a boolean
 * has method.
 */
package com.google.android.gms.plus.a.b;

public abstract interface c_2
  extends com.google.android.gms.common.data.e_2
{
  public abstract d_2 getCoverInfo();
  
  public abstract e_2 getCoverPhoto();
  
  public abstract int getLayout();
  
  public abstract boolean hasCoverInfo();
  
  public abstract boolean hasCoverPhoto();
  
  public abstract boolean hasLayout();
}

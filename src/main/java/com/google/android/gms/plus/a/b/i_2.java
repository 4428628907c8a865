/*
 * Declares a marker interface that adds no members to e_2.
 */
package com.google.android.gms.plus.a.b;

public abstract interface i_2
  extends com.google.android.gms.common.data.e_2
{
}

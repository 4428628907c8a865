/*
 * Declares a marker interface that adds no members to e_2.
 */
package com.google.android.gms.plus.a.a;

import com.google.android.gms.common.data.e_2;

public abstract interface b_2
  extends e_2
{
}

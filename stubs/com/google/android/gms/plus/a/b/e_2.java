// Stand-in for Google Play services' obfuscated Person.Cover.CoverPhoto interface (com.google.android.gms.plus.a.b.e_2).
package com.google.android.gms.plus.a.b;

public interface e_2 extends com.google.android.gms.common.data.e_2 {
}

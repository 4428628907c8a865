// Stand-in for Google Play services' obfuscated Freezable interface (com.google.android.gms.common.data.e_2).
package com.google.android.gms.common.data;

public interface e_2 {
}

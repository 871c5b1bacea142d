package com.google.android.gms.internal.ads

/**
 * The app's module that GsonProvider is built under (R8 merged it into this package); it holds no
 * state that the code reads.
 */
class di_2

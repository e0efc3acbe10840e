/*
 * Interface joining the s and t interfaces without adding methods of its own.
 */
package com.google.android.gms.plus;

public interface c extends com.google.android.gms.common.api.s, com.google.android.gms.common.api.t
{
}

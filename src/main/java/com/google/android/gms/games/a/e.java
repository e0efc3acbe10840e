/*
 * Interface e adds no members and only joins s and t into one type.
 */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.t;

public interface e extends s, t {

}

/*
 * Interface c adds no members of its own and only extends t.
 */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.t;

public interface c extends t {

}

/*
 * Holds the e that created it together with a Status, both fixed at construction.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class f implements com.google.android.gms.games.achievement.d
{
    final e b;
    final Status a;

    f(e owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }
}

/*
 * Gathers the static constants for this API entry point: a key object, the client builder g, the a
 * built from both, two Google+ OAuth scopes, and one shared instance each of five interfaces.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a;
import com.google.android.gms.internal.ut;
import com.google.android.gms.internal.uu;
import com.google.android.gms.internal.uw;
import com.google.android.gms.internal.ux;
import com.google.android.gms.internal.va;

public final class f
{
    public static final com.google.android.gms.common.api.i a = new com.google.android.gms.common.api.i();
    static final com.google.android.gms.common.api.h b = new g();
    /**
     * Static initializers run top to bottom, so a and b must stay above this line or the
     * constructor would receive null.
     */
    public static final a c = new a(com.google.android.gms.plus.f.b, com.google.android.gms.plus.f.a);
    public static final Scope d = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope e = new Scope("https://www.googleapis.com/auth/plus.me");
    public static final b f = new ux();
    public static final d g = new va();
    public static final com.google.android.gms.plus.a h = new ut();
    public static final t i = new uw();
    public static final s j = new uu();
}

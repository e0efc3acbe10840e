// Stand-in for AdMob's short-named request builder "c" (Google Mobile Ads SDK): a(int) sets the targeted gender, a() builds.
package com.google.android.gms.ads;

public class c {
    private int gender;

    public c a(int gender) {
        this.gender = gender;
        return this;
    }

    public AdRequest a() {
        return new AdRequest(gender);
    }
}

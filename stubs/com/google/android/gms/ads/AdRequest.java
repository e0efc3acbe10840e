// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK): what an ad load asks for; here only the targeted gender.
package com.google.android.gms.ads;

public class AdRequest {
    final int gender;

    AdRequest(int gender) {
        this.gender = gender;
    }

    public static class Builder {
        /**
         * This Builder has no setters and always builds with gender 0; the SDK's Builder can set
         * targeting and test devices.
         */
        public AdRequest build() {
            return new AdRequest(0);
        }
    }
}

// Stand-in for the ad SDK's AdRequest, which no open registry serves: it carries no targeting.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the ad SDK's initialization callback, which no open registry serves.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}

// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad: any ad object.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for Facebook Audience Network's Ad (no network here): the type an ad listener is handed.
package com.facebook.ads;

public interface Ad {
}

/*
 * Stand-in for the outside Firebase Dynamic Links library: the real one needs the app's Firebase
 * project, Play services and Google's servers, and the Dynamic Links service is shut down. Holds a
 * locally made short link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}

/*
 * Stand-in for the outside Firebase Dynamic Links library: the real one needs the app's Firebase
 * project, Play services and Google's servers, and the Dynamic Links service is shut down. Holds the
 * link that opened the app.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}

/*
 * Stand-in for the outside Firebase Dynamic Links library: the real one needs the app's Firebase
 * project, Play services and Google's servers, and the Dynamic Links service is shut down. Short
 * links are made locally from a hash of the long link, on the long link's own scheme and host, and
 * carry the long link as their "link" parameter, so opening one hands the long link on.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    public static class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null) {
                return Tasks.forException(new IllegalStateException("No long link set"));
            }
            String hash = Integer.toHexString(longLink.toString().hashCode());
            Uri shortLink = new Uri.Builder().scheme(longLink.getScheme())
                    .encodedAuthority(longLink.getEncodedAuthority()).path("/s/" + hash)
                    .appendQueryParameter("link", longLink.toString()).build();
            return Tasks.forResult(new ShortDynamicLink(shortLink));
        }
    }
}

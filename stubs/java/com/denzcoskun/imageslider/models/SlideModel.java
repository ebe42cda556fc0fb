/*
 * Stand-in for the outside image slider library, which Maven Central does not serve. One slide: the
 * URL of its image (the title is not shown).
 */
package com.denzcoskun.imageslider.models;

public class SlideModel {
    private final String imageUrl;

    public SlideModel(String imageUrl, String title) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Menu entry that pairs an int image value with a title.
 */
package com.meltavan.hbhx.couple.entity;

public class HomeMenuEntity {
    public int img;
    public String title;

    public HomeMenuEntity(int img, String title) {
        this.img = img;
        this.title = title;
    }
}

/*
 * Menu entry that pairs an int image value with a title.
 */
package com.meltavan.hbhx.couple.entity;

public class MineMenuEntity {
    public int img;
    public String title;

    public MineMenuEntity(int img, String title) {
        this.img = img;
        this.title = title;
    }
}

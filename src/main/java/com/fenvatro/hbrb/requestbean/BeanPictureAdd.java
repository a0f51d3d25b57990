/*
 * Holds an image and a picture name as Strings, both null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanPictureAdd {
    public String img;
    public String picturename;
}

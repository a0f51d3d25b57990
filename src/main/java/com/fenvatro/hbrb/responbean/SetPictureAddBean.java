/*
 * Response for a picture upload: path and spath of the stored file, plus status and message.
 */
package com.fenvatro.hbrb.responbean;

public class SetPictureAddBean {
    public String path;
    public String spath;
    public int state;
    public String msg;
}

/*
 * Plain holder for one video: id, title, size, url, description text, update time and thumbnail.
 */
package com.fenvatro.hbrb.responbean;

public class GetVideoDetialBean {
    public int videoid;
    public String title;
    public String videosize;
    public String videourl;
    public String explain;
    public String updatetime;
    public String thumbnail;
}

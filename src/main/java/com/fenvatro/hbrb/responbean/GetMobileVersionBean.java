/*
 * Plain holder for version data: names, description, url, an update flag and a url type.
 */
package com.fenvatro.hbrb.responbean;

public class GetMobileVersionBean {
    public int versionid;
    public String name;
    public String versions;
    public String bewrite;
    public String url;
    public boolean isupdate;
    public int urltype;
}

/*
 * Plain holder for one info list entry: id, title, institution name, image string and release
 * time.
 */
package com.fenvatro.hbrb.responbean;

//"infoid":1,"title":"测一下","institutionname":"机构名称","indeximg":"","releasetime":"11-04 11:50"]
public class GetinstitutionsInfolistBean {
    public int infoid;
    public String title;
    public String institutionname;
    public String indeximg;
    public String releasetime;
}

/*
 * Serializable holder for one follow-up entry: id, content, title, user name and time.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetSourceFellowsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int fellowid;
    public String fellowcontent;
    public String fellowtitle;
    public String fellowusername;
    public String fellowtime;
}

/*
 * Plain holder for one titled text entry with an id, type, time and image string, with no logic.
 */
package com.fenvatro.hbrb.responbean;

public class GetMnewAboutorguideBean {
    public int aboutorguideid;
    public String aboutorguidetitle;
    public String aboutorguidetime;
    public int aboutorguidetype;
    public String aboutorguidetext;
    public String aboutorguidetimage;
}

/*
 * Plain holder for two text strings and a url, with no logic.
 */
package com.fenvatro.hbrb.responbean;

public class MoveText {
    public String t1;
    public String t2;
    public String url;
}

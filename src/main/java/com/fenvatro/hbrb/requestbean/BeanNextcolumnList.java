/*
 * Holds a single column id; as an int it is 0 when unset, not null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanNextcolumnList {
    public int mobilecolumnid;
}

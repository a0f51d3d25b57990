/*
 * Serializable holder for one sharing user's portrait string and name.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetShareListBean implements Serializable {
    private static final long serialVersionUID = 1L;
	public String portrait;
	public String userName;
}

package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one field entry, an id plus a class name, as a Serializable value.
 */
public class GetInstitutionsFieldlistBean implements Serializable{
	private static final long serialVersionUID = 1L;

    public int fieldid;
    public String classname;

}

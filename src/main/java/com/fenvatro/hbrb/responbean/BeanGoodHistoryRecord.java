/*
 * ORMLite-mapped record with a single persisted String column, values, and no id field.
 */
package com.fenvatro.hbrb.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class BeanGoodHistoryRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String values;
}

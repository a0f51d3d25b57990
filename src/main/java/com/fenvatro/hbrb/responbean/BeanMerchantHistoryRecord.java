/*
 * ORMLite table class storing one String column named values; it declares no id field.
 */
package com.fenvatro.hbrb.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class BeanMerchantHistoryRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField
    public String values;
}

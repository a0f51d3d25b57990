/*
 * Creates and upgrades the app's local SQLite database through ORMLite, with one table mapped from
 * SetMemberLoginBean. onCreate builds that table, and onUpgrade drops it and builds it again, so
 * stored rows are lost whenever the version rises.
 */
package com.fenvatro.hbrb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper 
{
	private static final String DATABASE_NAME = "zzwb.db";
	/**
	 * Raising this number makes the helper run onUpgrade on devices that hold an older database,
	 * which clears the table.
	 */
	private static final int DATABASE_VERSION = 2;

	public DBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try {
			TableUtils.createTable(connectionSource, SetMemberLoginBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument tells ORMLite to ignore errors, so a missing table does not stop
			// the rebuild that follows.
			TableUtils.dropTable(connectionSource, SetMemberLoginBean.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

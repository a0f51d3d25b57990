/*
 * Logging contract with debug, error, info, verbose and warning methods, each taking a tag and a
 * message, optionally a throwable, and returning an int.
 */
package com.fenvatro.hbrb.photoview;

/**
 * 日志接口
 * 
 */
public interface Logger {

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

}

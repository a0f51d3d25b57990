/*
 * Describes one media file by its path, an optional second path fileSpath and an int type;
 * getDrawAble maps the type to an icon and getFileName derives the name from the path.
 */
package com.fenvatro.hbrb.requestbean;

import com.fenvatro.hbrb.R;

public class OpenActivityBean {
	private String filePath;

	private int type;

	private String fileSpath;

	private String fileName;

	public OpenActivityBean() {
	}

	public OpenActivityBean(String filePath, int type) {
		super();
		this.filePath = filePath;
		this.type = type;
	}

	public OpenActivityBean(String filePath, String fileSpath, int type) {
		super();
		this.filePath = filePath;
		this.fileSpath = fileSpath;
		this.type = type;
	}

	public String getFileSpath() {
		return fileSpath;
	}

	public void setFileSpath(String fileSpath) {
		this.fileSpath = fileSpath;
	}

	/**
	 * Built from filePath, not the fileName field: for "a/b/c.jpg" it returns "c.jpg", a path with
	 * no "/" comes back whole since -1 + 1 is 0, and a null filePath throws.
	 */
	public String getFileName() {
		return filePath.substring(filePath.lastIndexOf("/") + 1);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Type 0 gives the image icon, 1 the record icon, and every other value, negatives included,
	 * the video icon.
	 */
	public int getDrawAble() {
		return (this.type == 0 ? R.drawable.file_image
				: (this.type == 1 ? R.drawable.file_record
						: R.drawable.file_video));
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}

package com.fenvatro.hbrb.reader;

/** 角落*/
public enum Corner {
	/**左上*/
	LeftTop, 
	/**右上*/
	RightTop, 
	/**左下*/
	LeftBottom, 
	/**右下*/
	RightBottom, 
	/**没有*/
	None
}

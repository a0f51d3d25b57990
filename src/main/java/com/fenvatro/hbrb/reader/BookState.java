package com.fenvatro.hbrb.reader;

/**书的状态*/
public enum BookState {
	/**即将滚动*/
	ABOUT_TO_ANIMATE,
	/**正在滚动*/
	ANIMATING,
	/**完成滚动*/
	ANIMATE_END,
	/**准备就绪*/
	READY,
	/**跟踪中*/
	TRACKING
}

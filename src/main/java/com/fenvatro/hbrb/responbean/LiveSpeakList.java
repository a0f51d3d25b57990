/*
 * Holds one speech in a live feed and, when its text is set through setLivespeak, splits that text
 * into image data, voice data and plain text. Only that setter fills the two lists, so the
 * constructor and the other setters leave them null.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.util.List;

public class LiveSpeakList {
	public boolean isrunning = false;
	/**发言id**/
	private String speakid;
	/**用户id**/
	private String userid;
	/**发言用户名**/
	private String username;
	/**发言内容**/
	private String livespeak;
	/**发言图片**/
	private String speakimage;
	/**发言视频**/
	private String speakvideo;
	/**用户类型（普通用户或VIP）**/
	private String usertype;
	/**发言时间**/
	private String speaktime;
    /**发言人头像**/
    private String portrait;
	/**点赞数**/
	private String supportnum;

	private List<String[]> image;
	private List<String[]> voice;

	public String getSupportnum() {
		return supportnum;
	}

	public void setSupportnum(String supportnum) {
		this.supportnum = supportnum;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public LiveSpeakList(){}
	
	/**
	 * Stores livespeak raw, so any HTML tags stay in the text; call setLivespeak afterwards to
	 * parse it.
	 */
	public LiveSpeakList(String speakid, String userid, String username,
                         String livespeak, String speakimage, String speakvideo,
                         String usertype, String speaktime) {
		super();
		this.speakid = speakid;
		this.userid = userid;
		this.username = username;
		this.livespeak = livespeak;
		this.speakimage = speakimage;
		this.speakvideo = speakvideo;
		this.usertype = usertype;
		this.speaktime = speaktime;
	}
	public String getSpeakid() {
		return speakid;
	}
	public void setSpeakid(String speakid) {
		this.speakid = speakid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLivespeak() {
		return livespeak;
	}
	/**
	 * Needs a non-null argument, since replaceAll is called on it. Images are read from the raw
	 * text first, before any rewriting.
	 */
	public void setLivespeak(String livespeak) {
		image = getImageList(livespeak);

		// Turns '[a' into '<a' and 'o]' into 'o>', so '[audio]' becomes '<audio>'; any other '[a'
		// or 'o]' in the text is rewritten too.
		livespeak = livespeak.replaceAll("([\\[])a", "<a").replaceAll("o([\\]])", "o>");
		// Runs after the rewrite so that audio markers written with brackets and with angle signs
		// are both matched.
		voice = getVoiceList(livespeak);
		// The match is non-greedy, so each marker pair is removed with its content separately:
		// 'a<audio>x<audio>b<audio>y<audio>' leaves 'ab'.
		livespeak = livespeak.replaceAll("<audio>.*?<audio>", "");
		/**清除发言内容HTML代码**/
		livespeak = livespeak.replaceAll("<.*?>","");

		this.livespeak = livespeak;
	}
	public String getSpeakimage() {
		return speakimage;
	}
	public void setSpeakimage(String speakimage) {
		this.speakimage = speakimage;
	}
	public String getSpeakvideo() {
		return speakvideo;
	}
	public void setSpeakvideo(String speakvideo) {
		this.speakvideo = speakvideo;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public String getSpeaktime() {
		return speaktime;
	}
	public void setSpeaktime(String speaktime) {
		this.speaktime = speaktime;
	}

	public List<String[]> getImage(){return image;}
	public List<String[]> getVoice(){return voice;}

	private List<String[]> getImageList(String str) {
		CaptureUtil captureUtil = new CaptureUtil();
		String regulation = "<img.*?src=\"&need;\".*?>";
		List<String[]> list = captureUtil.sourceToList(str, regulation);
		return list;
	}
	/**
	 * Uses the same capture as getImageList but with an audio-marker pattern; its input must
	 * already use angle-sign markers.
	 */
	private List<String[]> getVoiceList(String str) {
		CaptureUtil captureUtil = new CaptureUtil();
		String regulation = "<audio>&need;<audio>";
		List<String[]> list = captureUtil.sourceToList(str, regulation);
		return list;
	}
}

// Stand-in for the share/sign-in SDK's share content holder (the SDK is not served by any registry).
package cn.bidaround.ytcore.data;

public class ShareData {
	private boolean appShare;
	private String title;
	private String text;
	private String description;
	/** 1: network image URL, 3: drawable resource id as a string. */
	private int imageType;
	private String image;
	private String videoUrl;
	private String publishTime;
	private String targetId;
	private String targetUrl;

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(int imageType, String image) {
		this.imageType = imageType;
		this.image = image;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}

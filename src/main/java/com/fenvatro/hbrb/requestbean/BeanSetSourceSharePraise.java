/*
 * Request bean for sharing or complaining about a clue: the public fields hold the request values,
 * myAddr names the method, and myTypeReference gives BaseBean<SetSharePraiseBean> for parsing the
 * reply.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetSharePraiseBean;

public class BeanSetSourceSharePraise extends BeanBase<SetSharePraiseBean> {

	public Object operationtype;// ------1 分享、2 投诉

	public Object clueid;// ------线索id
	public Object userid;// ------用户id
	public Object username;// ------用户姓名
	public Object sharetype;// 分享类型，分享的第三方类型，微信-wx，QQ空间-QZone，QQ好友-qq，微博-wb，魅族磁场-mz，豆瓣-db，
	// 人人-rr，开心网-kx，Facebook-fb，Twitter-tw，印象笔记-evernote，邮箱-email，
	// 短信-sms，搜狐微博-We，易信-yx，来往-ll，明道-im，Linkedin-ld，299-W299，
	// 天涯-Tianya，Dropbox-dbox，Pocket-pocket，有道云笔记-Ydnote，Copy-copy
	public Object address;// -----收货地址，分享后没地址置空

	@Override
	public TypeReference<BaseBean<SetSharePraiseBean>> myTypeReference() {
		// An anonymous subclass is needed so fastjson can read the nested generic type at runtime.
		return new TypeReference<BaseBean<SetSharePraiseBean>>() {
		};
	}

	@Override
	public String myAddr() {
		// This method name is a literal here rather than a GetData constant, so changing it means
		// editing this line.
		return "set.source.sharepraise";
	}

}

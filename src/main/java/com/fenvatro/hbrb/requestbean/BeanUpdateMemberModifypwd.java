package com.fenvatro.hbrb.requestbean;

/**
 * 用户密码修改
 */
public class BeanUpdateMemberModifypwd {
	/**
	 * The password change needs both the old and the new password. userid names the account.
	 */
	public Object userid;// 用户id
	public Object oldpwd;// 原密码
	public Object newpwd;// 新密码
}

/*
 * Registration fields held as Strings; any left unset stay null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanMemberRegister {
    public String username;
    public String password;
    public String code;
    public String SN;
    public String nickname;
    public String mobile;
    public String email;
}

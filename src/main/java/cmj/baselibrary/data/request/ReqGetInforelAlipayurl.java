/*
 * Public-field request where userid is an int, unlike the string ids elsewhere.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息支付宝支付
 */
public class ReqGetInforelAlipayurl {
    public int userid;
    public int infoid;
}

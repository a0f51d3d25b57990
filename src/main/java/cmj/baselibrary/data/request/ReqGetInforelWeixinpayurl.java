/*
 * Same int userid and infoid shape as the Alipay request.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息微信支付
 */
public class ReqGetInforelWeixinpayurl {
    public int userid;
    public int infoid;
}

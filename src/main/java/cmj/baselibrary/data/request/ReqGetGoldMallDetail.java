/*
 * Request body naming one gold-coin goods item by its string id.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:金币商品详情
 */
public class ReqGetGoldMallDetail {
    private String goodsid;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}

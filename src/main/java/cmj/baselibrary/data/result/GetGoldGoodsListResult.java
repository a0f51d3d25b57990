/*
 * Holds one gold-coin goods entry as a mutable bean. Each field has a plain getter and setter with
 * no checks, so every value is whatever was last set, and unset fields stay null for strings and 0
 * for ints.
 */
package cmj.baselibrary.data.result;

/**
 * 金币商品
 */
public class GetGoldGoodsListResult {
    private String goodsid;
    private String title;
    private String image;
    /**
     * The gold price is an int while price is kept as a String, so the two are never compared or
     * combined here.
     */
    private int goldprice;
    private String price;
    /**
     * Stock is 0 when never set, and nothing here stops a negative value.
     */
    private int stock;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}

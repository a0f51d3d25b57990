/*
 * Carries the detail record for one mall item: display text, prices, group-purchase settings,
 * image and parameter lists, hidden SKU combinations, selectable attribute groups with their
 * values, and a list of orders. The object moves between Android components as a Parcelable.
 * writeToParcel flattens every field, and the Parcel constructor reads them back in exactly the
 * same sequence, with each nested list rebuilt through its element type's own CREATOR. That
 * sequence differs from the declaration order, so both methods must be edited together. Several
 * price getters round to two decimals on the way out, while the stored floats stay unrounded.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable: every field has a setter and list getters return the stored reference, so callers share
 * and can change the same list objects.
 */
public class GetMallGoodsDetailsResult implements Parcelable {


    /**
     * goodsid : GC3506970348
     * name : 古典落地灯卧室客厅书房灯中式复古中国风灯美式灯具雕花新中式台灯
     * subname : 古典落地灯卧室客厅书房灯中式复古中国
     * markprice : 20.00
     * deliveryprice : 0.00
     * intro : 1，造型优美，安全可靠，配中式或者田园家具，更显高贵气派
     2，外观复古极具美感，高档喷漆管件，曲线完美
     3，灯头采用龙头环抱，灯头头底车丝口，大方美观
     4，回转开关：123档位控制，节能、环保、实用
     5，品牌保修3年，灯座五个月
     */

    private String goodsid;
    private String name;
    private String subname;
    /**
     * Prices are floats, so a sample value such as 20.00 is held as a binary approximation. The
     * rounding getters below return the nearest two-decimal float, which is still an
     * approximation.
     */
    private float markprice;
    private float deliveryprice;
    private String intro;
    private int maxbuy;
    private int sealnum;
    private int isgroup;
    private int grouppeople;
    private float minprice;
    private float maxprice;
    /**
     * sminprice is parceled third, right after deliveryprice. Unlike minprice and maxprice, its
     * getter returns it unrounded.
     */
    private float sminprice;
    private int limitpaytime;
    /**
     * nowtime is kept as text, and nothing in this class parses it or combines it with
     * limitpaytime.
     */
    private String nowtime;
    private String shareurl;
    private String intourl;
    private String servertel;
    /**
     * Declared as List, but after unparceling it is the ArrayList returned by
     * createStringArrayList.
     */
    private List<String> detailimgs;
    /**
     * params, hideattr and attrs are declared as ArrayList, so their setters accept only ArrayList
     * instances. detailimgs and orderlist accept any List.
     */
    private ArrayList<ParamsBean> params;
    private ArrayList<HideattrBean> hideattr;
    private ArrayList<AttrsBean> attrs;
    private int comentnum;
    /**
     * Any List implementation may be set. Unparceling yields an ArrayList, or null if a null list
     * was written.
     */
    private List<OrderlistBean> orderlist;

    /**
     * Leaves every reference null and every number zero, for instances filled through setters
     * rather than from a Parcel.
     */
    public GetMallGoodsDetailsResult() {
    }

    /**
     * Restores an instance from a Parcel produced by writeToParcel. A Parcel carries no field
     * tags, so each read must match the write at the same position in type and order. Reading a
     * float where a string was written shifts every later field.
     */
    protected GetMallGoodsDetailsResult(Parcel in) {
        goodsid = in.readString();
        name = in.readString();
        subname = in.readString();
        markprice = in.readFloat();
        deliveryprice = in.readFloat();
        // sminprice sits here, between deliveryprice and intro, mirroring writeToParcel rather
        // than the field declarations.
        sminprice = in.readFloat();
        intro = in.readString();
        // comentnum likewise follows intro in both methods, although it is declared near the end.
        comentnum = in.readInt();
        maxbuy = in.readInt();
        sealnum = in.readInt();
        isgroup = in.readInt();
        grouppeople = in.readInt();
        minprice = in.readFloat();
        maxprice = in.readFloat();
        limitpaytime = in.readInt();
        nowtime = in.readString();
        shareurl = in.readString();
        intourl = in.readString();
        servertel = in.readString();
        // A null list written by writeStringList comes back as null, and an empty one as an empty
        // ArrayList.
        detailimgs = in.createStringArrayList();
        // Each nested list is rebuilt through its element class's CREATOR, which must read what
        // that class's writeToParcel wrote via writeTypedList.
        params = in.createTypedArrayList(ParamsBean.CREATOR);
        hideattr = in.createTypedArrayList(HideattrBean.CREATOR);
        attrs = in.createTypedArrayList(AttrsBean.CREATOR);
        orderlist = in.createTypedArrayList(OrderlistBean.CREATOR);
    }

    public int getComentnum() {
        return comentnum;
    }

    public void setComentnum(int comentnum) {
        this.comentnum = comentnum;
    }

    public String getServertel() {
        return servertel;
    }

    public void setServertel(String servertel) {
        this.servertel = servertel;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }
    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public float getMarkprice() {
        return markprice;
    }

    public void setMarkprice(float markprice) {
        this.markprice = markprice;
    }

    public float getDeliveryprice() {
        // Rounds to two decimals. deliveryprice 3.456 scales to 345.6, Math.round gives 346, and
        // dividing by 100 returns 3.46. The stored field is left unchanged.
        return ((float)Math.round(deliveryprice*100.0))/100  ;
    }

    public void setDeliveryprice(float deliveryprice) {
        this.deliveryprice = deliveryprice;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getMaxbuy() {
        return maxbuy;
    }

    public void setMaxbuy(int maxbuy) {
        this.maxbuy = maxbuy;
    }

    public int getSealnum() {
        return sealnum;
    }

    public void setSealnum(int sealnum) {
        this.sealnum = sealnum;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getGrouppeople() {
        return grouppeople;
    }

    public void setGrouppeople(int grouppeople) {
        this.grouppeople = grouppeople;
    }

    public float getMinprice() {
        // Same two-decimal rounding as getDeliveryprice. The parceled value is the raw field, not
        // this rounded one.
        return ((float)Math.round(minprice*100.0))/100  ;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public float getMaxprice() {
        // Rounded like getMinprice: 9.999 scales to 999.9, rounds to 1000 and comes back as 10.0.
        return ((float)Math.round(maxprice*100.0))/100  ;
    }

    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getIntourl() {
        return intourl;
    }

    public void setIntourl(String intourl) {
        this.intourl = intourl;
    }

    public List<String> getDetailimgs() {
        return detailimgs;
    }

    public void setDetailimgs(List<String> detailimgs) {
        this.detailimgs = detailimgs;
    }

    public ArrayList<ParamsBean> getParams() {
        return params;
    }

    public void setParams(ArrayList<ParamsBean> params) {
        this.params = params;
    }

    public ArrayList<HideattrBean> getHideattr() {
        return hideattr;
    }

    public void setHideattr(ArrayList<HideattrBean> hideattr) {
        this.hideattr = hideattr;
    }

    public ArrayList<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(ArrayList<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only special content this flag
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsid);
        dest.writeString(name);
        dest.writeString(subname);
        dest.writeFloat(markprice);
        dest.writeFloat(deliveryprice);
        dest.writeFloat(sminprice);
        dest.writeString(intro);
        dest.writeInt(comentnum);
        dest.writeInt(maxbuy);
        dest.writeInt(sealnum);
        dest.writeInt(isgroup);
        dest.writeInt(grouppeople);
        dest.writeFloat(minprice);
        dest.writeFloat(maxprice);
        dest.writeInt(limitpaytime);
        dest.writeString(nowtime);
        dest.writeString(shareurl);
        dest.writeString(intourl);
        dest.writeString(servertel);
        dest.writeStringList(detailimgs);
        // Each typed list is written as its size followed by each element through that element's
        // own writeToParcel.
        dest.writeTypedList(params);
        dest.writeTypedList(hideattr);
        dest.writeTypedList(attrs);
        dest.writeTypedList(orderlist);
    }

    /**
     * One entry of params: a name with its text value, both parceled as strings in that order.
     */
    public static class ParamsBean implements Parcelable {
        /**
         * name : 配件
         * value : 使用说明书
         */

        private String name;
        private String value;

        public ParamsBean() {
        }

        /**
         * Reads name then value, the same order writeToParcel writes them.
         */
        protected ParamsBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        /**
         * Used by the outer class's createTypedArrayList call to rebuild each element of params.
         */
        public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
            @Override
            public ParamsBean createFromParcel(Parcel in) {
                return new ParamsBean(in);
            }

            @Override
            public ParamsBean[] newArray(int size) {
                return new ParamsBean[size];
            }
        };
    }


    /**
     * One entry of hideattr. skuid and said are Strings, so the long ids in the sample keep every
     * digit. said can hold several ids joined by ';' and value several parts joined the same way,
     * and nothing in this class splits them. In the samples, the second id in said equals a pvid
     * listed under AttrsBean.
     */
    public static class HideattrBean implements Parcelable {
        /**
         * skuid : 350697036800668672
         * said : 350697035625930752;350697036410601472
         * value : 110V/125W/4000K;暖白光
         * price : 0.00
         * gprice : 0.00
         * stock : 1
         */

        private String skuid;
        private String said;
        private String value;
        private float price;
        private float gprice;
        private int stock;

        public HideattrBean() {
        }

        /**
         * Reads the six fields in the order writeToParcel writes them: three strings, two floats,
         * then one int.
         */
        protected HideattrBean(Parcel in) {
            skuid = in.readString();
            said = in.readString();
            value = in.readString();
            price = in.readFloat();
            gprice = in.readFloat();
            stock = in.readInt();
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSaid() {
            return said;
        }

        public void setSaid(String said) {
            this.said = said;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getPrice() {
            // Two-decimal rounding as in the outer class: price 0.004 scales to 0.4 and rounds to
            // 0, returning 0.0.
            return ((float)Math.round(price*100.0))/100  ;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getGprice() {
            // gprice uses the same rounding. Only the getter rounds, while the field and the
            // parcel keep the raw float.
            return ((float)Math.round(gprice*100.0))/100  ;
        }

        public void setGprice(float gprice) {
            this.gprice = gprice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skuid);
            dest.writeString(said);
            dest.writeString(value);
            dest.writeFloat(price);
            dest.writeFloat(gprice);
            dest.writeInt(stock);
        }

        /**
         * Rebuilds hideattr elements in the outer Parcel constructor.
         */
        public static final Creator<HideattrBean> CREATOR = new Creator<HideattrBean>() {
            @Override
            public HideattrBean createFromParcel(Parcel in) {
                return new HideattrBean(in);
            }

            @Override
            public HideattrBean[] newArray(int size) {
                return new HideattrBean[size];
            }
        };
    }



    /**
     * One entry of attrs: a group name plus its list of values, where each value is a PvsBean
     * carrying a numeric id and a label.
     */
    public static class AttrsBean implements Parcelable {
        /**
         * name : 色温
         * pvs : [{"pvid":350696875551637504,"name":"暖白光(2700-3500K)"},{"pvid":350696918818394112,"name":"正白光(3500-5000K)"},{"pvid":350697036410601472,"name":"暖白光(2700-3500K)"}]
         */

        private String name;
        private List<PvsBean> pvs;

        public AttrsBean() {
        }

        /**
         * The nested pvs list is read with PvsBean.CREATOR right after the name, matching
         * writeToParcel. A null pvs list round-trips as null.
         */
        protected AttrsBean(Parcel in) {
            name = in.readString();
            pvs = in.createTypedArrayList(PvsBean.CREATOR);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PvsBean> getPvs() {
            return pvs;
        }

        public void setPvs(List<PvsBean> pvs) {
            this.pvs = pvs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(pvs);
        }

        public static final Creator<AttrsBean> CREATOR = new Creator<AttrsBean>() {
            @Override
            public AttrsBean createFromParcel(Parcel in) {
                return new AttrsBean(in);
            }

            @Override
            public AttrsBean[] newArray(int size) {
                return new AttrsBean[size];
            }
        };

        /**
         * The sample pvid values are larger than an int can hold, so pvid is a long.
         */
        public static class PvsBean implements Parcelable {
            /**
             * pvid : 350696875551637504
             * name : 暖白光(2700-3500K)
             */

            private long pvid;
            private String name;

            public PvsBean() {
            }

            /**
             * Reads pvid with readLong then name, matching the writeLong and writeString calls in
             * writeToParcel.
             */
            protected PvsBean(Parcel in) {
                pvid = in.readLong();
                name = in.readString();
            }

            public long getPvid() {
                return pvid;
            }

            public void setPvid(long pvid) {
                this.pvid = pvid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(pvid);
                dest.writeString(name);
            }

            public static final Creator<PvsBean> CREATOR = new Creator<PvsBean>() {
                @Override
                public PvsBean createFromParcel(Parcel in) {
                    return new PvsBean(in);
                }

                @Override
                public PvsBean[] newArray(int size) {
                    return new PvsBean[size];
                }
            };
        }
    }

    /**
     * One entry of orderlist. ordertime is free text, as in the sample where a time is followed by
     * a label, so it is stored and parceled as a String with no parsing. headimg and account are
     * not in the sample but are parceled between ordertime and grouppeople.
     */
    public static class OrderlistBean implements Parcelable {
        /**
         * orderid : OD1165521636102037504
         * ordertime : 09-06 07:28 入团
         * grouppeople : 0
         * needpeople : 0
         */

        private String orderid;
        private String ordertime;
        private String headimg;
        private String account;
        /**
         * This grouppeople belongs to the order entry and is separate from the outer class's
         * grouppeople field.
         */
        private int grouppeople;
        private int needpeople;

        public OrderlistBean() {
        }

        /**
         * Reads four strings then two ints, matching writeToParcel.
         */
        protected OrderlistBean(Parcel in) {
            orderid = in.readString();
            ordertime = in.readString();
            headimg = in.readString();
            account = in.readString();
            grouppeople = in.readInt();
            needpeople = in.readInt();
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGrouppeople() {
            return grouppeople;
        }

        public void setGrouppeople(int grouppeople) {
            this.grouppeople = grouppeople;
        }

        public int getNeedpeople() {
            return needpeople;
        }

        public void setNeedpeople(int needpeople) {
            this.needpeople = needpeople;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderid);
            dest.writeString(ordertime);
            dest.writeString(headimg);
            dest.writeString(account);
            dest.writeInt(grouppeople);
            dest.writeInt(needpeople);
        }

        public static final Creator<OrderlistBean> CREATOR = new Creator<OrderlistBean>() {
            @Override
            public OrderlistBean createFromParcel(Parcel in) {
                return new OrderlistBean(in);
            }

            @Override
            public OrderlistBean[] newArray(int size) {
                return new OrderlistBean[size];
            }
        };
    }

    /**
     * Returns sminprice as stored, without the two-decimal rounding that getMinprice and
     * getMaxprice apply.
     */
    public float getSminprice() {
        return sminprice;
    }

    public void setSminprice(float sminprice) {
        this.sminprice = sminprice;
    }

    /**
     * The static field the Parcel framework looks up by name to rebuild this class. newArray
     * supplies typed arrays when arrays of results are parceled.
     */
    public static final Creator<GetMallGoodsDetailsResult> CREATOR = new Creator<GetMallGoodsDetailsResult>() {
        @Override
        public GetMallGoodsDetailsResult createFromParcel(Parcel in) {
            return new GetMallGoodsDetailsResult(in);
        }

        @Override
        public GetMallGoodsDetailsResult[] newArray(int size) {
            return new GetMallGoodsDetailsResult[size];
        }
    };
}

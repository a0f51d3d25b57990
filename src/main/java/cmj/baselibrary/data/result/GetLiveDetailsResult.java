/*
 * Holds the full detail of one live program (timing, state, counters, media and share links, a
 * server address and port, and a list of guests) and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel walk the fields in one shared order that
 * differs from the declaration order. The guest list is carried by nesting GuestBean, which is
 * itself Parcelable. There is no logic beyond storing and copying values.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field, including guestlist, must appear in both the Parcel constructor and writeToParcel,
 * or its value is lost when the object crosses a Parcel.
 */
public class GetLiveDetailsResult implements Parcelable {

    private String liveid;
    private String title;
    private String shopurl;
    private String begintime;
    private String endtime;
    private int livetype;
    private int livestate;
    private String notes;
    private int actualpeople;
    private int virtualpeople;
    private int commentcount;
    private String dayinfo;
    private String bannerimg;
    private String videourl;
    private String replayurl;
    private int livemodel;
    private int userflower;
    private String shareurl;
    private String serverip;
    /**
     * An unset port is 0, the int default, both after construction and after a Parcel round trip
     * of an unset object.
     */
    private int serverport;
    private String stateinfo;
    private String shareposter;

    /**
     * May be null: writeTypedList and createTypedArrayList keep a null list as null across a
     * Parcel, and an empty list comes back as an empty ArrayList.
     */
    private List<GuestBean> guestlist;


    /**
     * No-argument constructor for filling the object through setters; reference fields start null
     * and ints start at 0.
     */
    public GetLiveDetailsResult() {
    }

    /**
     * Reads in writeToParcel's order, not in declaration order: dayinfo comes after serverport
     * here, just as it is written, so both methods must be changed together.
     */
    protected GetLiveDetailsResult(Parcel in) {
        liveid = in.readString();
        title = in.readString();
        shopurl = in.readString();
        begintime = in.readString();
        endtime = in.readString();
        livetype = in.readInt();
        livestate = in.readInt();
        notes = in.readString();
        actualpeople = in.readInt();
        virtualpeople = in.readInt();
        commentcount = in.readInt();
        bannerimg = in.readString();
        videourl = in.readString();
        replayurl = in.readString();
        livemodel = in.readInt();
        userflower = in.readInt();
        shareurl = in.readString();
        serverip = in.readString();
        serverport = in.readInt();
        // Read here, after serverport, because writeToParcel writes it at this same position;
        // moving it only here to its declared slot would misalign it with every string after it.
        dayinfo = in.readString();
        stateinfo = in.readString();
        shareposter = in.readString();
        // Rebuilds each guest with GuestBean.CREATOR; the list is read last because it is written
        // last.
        guestlist = in.createTypedArrayList(GuestBean.CREATOR);
    }


    /**
     * Looked up by the platform to rebuild instances from a Parcel; createFromParcel delegates to
     * the protected constructor, and newArray makes a typed array of nulls.
     */
    public static final Creator<GetLiveDetailsResult> CREATOR = new Creator<GetLiveDetailsResult>() {
        @Override
        public GetLiveDetailsResult createFromParcel(Parcel in) {
            return new GetLiveDetailsResult(in);
        }

        @Override
        public GetLiveDetailsResult[] newArray(int size) {
            return new GetLiveDetailsResult[size];
        }
    };

    /**
     * Writes in the exact order the Parcel constructor reads; the flags argument is not used, so
     * the object is written the same way in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveid);
        dest.writeString(title);
        dest.writeString(shopurl);
        dest.writeString(begintime);
        dest.writeString(endtime);
        dest.writeInt(livetype);
        dest.writeInt(livestate);
        dest.writeString(notes);
        dest.writeInt(actualpeople);
        dest.writeInt(virtualpeople);
        dest.writeInt(commentcount);
        dest.writeString(bannerimg);
        dest.writeString(videourl);
        dest.writeString(replayurl);
        dest.writeInt(livemodel);
        dest.writeInt(userflower);
        dest.writeString(shareurl);
        dest.writeString(serverip);
        dest.writeInt(serverport);
        // Written after serverport to match the read side, not at its declared position.
        dest.writeString(dayinfo);
        dest.writeString(stateinfo);
        dest.writeString(shareposter);
        // Writes the list length, or -1 for a null list, then each element through
        // GuestBean.writeToParcel, so a null list comes back as null.
        dest.writeTypedList(guestlist);
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopurl() {
        return shopurl;
    }

    public void setShopurl(String shopurl) {
        this.shopurl = shopurl;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getActualpeople() {
        return actualpeople;
    }

    public void setActualpeople(int actualpeople) {
        this.actualpeople = actualpeople;
    }

    public int getVirtualpeople() {
        return virtualpeople;
    }

    public void setVirtualpeople(int virtualpeople) {
        this.virtualpeople = virtualpeople;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getReplayurl() {
        return replayurl;
    }

    public void setReplayurl(String replayurl) {
        this.replayurl = replayurl;
    }

    public int getLivemodel() {
        return livemodel;
    }

    public void setLivemodel(int livemodel) {
        this.livemodel = livemodel;
    }

    public int getUserflower() {
        return userflower;
    }

    public void setUserflower(int userflower) {
        this.userflower = userflower;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public int getServerport() {
        return serverport;
    }

    public void setServerport(int serverport) {
        this.serverport = serverport;
    }

    public String getDayinfo() {
        return dayinfo;
    }

    public void setDayinfo(String dayinfo) {
        this.dayinfo = dayinfo;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
    }

    public String getShareposter() {
        return shareposter;
    }

    public void setShareposter(String shareposter) {
        this.shareposter = shareposter;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this object.
     */
    public List<GuestBean> getGuestlist() {
        return guestlist;
    }

    public void setGuestlist(List<GuestBean> guestlist) {
        this.guestlist = guestlist;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One guest of the program (nickname, head image and intro, all strings), parcelled in that
     * order so it can travel inside guestlist.
     */
    public static class GuestBean implements Parcelable {
        private String nickname;
        private String headimage;
        private String intro;

        public GuestBean() {
        }

        /**
         * Reads the three strings in the order writeToParcel writes them; a mismatch would swap
         * the values.
         */
        protected GuestBean(Parcel in) {
            nickname = in.readString();
            headimage = in.readString();
            intro = in.readString();
        }

        /**
         * The outer Parcel constructor refers to this field by name, and the platform looks up a
         * static CREATOR on every Parcelable.
         */
        public static final Creator<GuestBean> CREATOR = new Creator<GuestBean>() {
            @Override
            public GuestBean createFromParcel(Parcel in) {
                return new GuestBean(in);
            }

            @Override
            public GuestBean[] newArray(int size) {
                return new GuestBean[size];
            }
        };

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(headimage);
            dest.writeString(intro);
        }
    }
}

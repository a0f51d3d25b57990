/*
 * Value object for the login frame. All five fields are set once by the constructor and only read
 * afterwards, so a changed frame means building a new object.
 */
package cmj.app_news.ui.live;

/**
 * The login frame SocketClient sends to the live room server (also its heartbeat). It has the
 * shape of the frames the server pushes, {"dotype":..,"msgobj":..}, with dotype 0 and an empty
 * msgobj, plus the room, the user's nickname and the client's version.
 */
public class LoginRequest {
    private String msgobj;
    private int dotype;
    private String roomid;
    private String nickname;
    private String version;

    /**
     * Three of the five parameters are Strings in a row (roomid, nickname, version), so swapping
     * two of them still compiles; the call must keep this order.
     */
    public LoginRequest(String msgobj, int dotype, String roomid, String nickname, String version) {
        this.msgobj = msgobj;
        this.dotype = dotype;
        this.roomid = roomid;
        this.nickname = nickname;
        this.version = version;
    }

    public String getMsgobj() {
        return msgobj;
    }

    public int getDotype() {
        return dotype;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVersion() {
        return version;
    }
}

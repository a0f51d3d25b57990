/*
 * Filters the show list by user and topic and pages it. Every value starts empty, as null or 0,
 * until its setter runs.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:秀场列表
 */
public class ReqGetShowList {
    private String userid;
    /**
     * topicid is an int here, while ReqShowAdd keeps its topic id as a String.
     */
    private int topicid;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}

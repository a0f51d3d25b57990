/*
 * Holds one question submitted to an institution: its id, title, content, add time and a review
 * state. All are reached through pass-through getters and setters.
 */
package cmj.baselibrary.data.result;

/**
 * 问政，state为0时未审核
 */
public class GetGovernInsQuestionResult {
    private String qid;
    private String title;
    private String content;
    private String addtime;
    /**
     * It is 0 when unset, which reads as the unreviewed case, so a missing value looks the same as
     * a real one. Other values pass through untouched.
     */
    private int state;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

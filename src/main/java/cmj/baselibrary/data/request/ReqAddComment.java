/*
 * Request body for posting a comment; the target ids are untyped Objects, and source is fixed to
 * "Android" with only a getter.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:新增评论
 */
public class ReqAddComment {


    public Object comment;//留言内容
    public Object newsid;//新闻id,非必须
    public Object albumid;//数字报id,非必须
    public Object clueid;//新闻线索ID
    public Object headid;//问政ID
    private String source = "Android";//来源，Android
    public String showid; //直播观点ID,非必须
    public Object userid;
    public String vid;

    public Object getSource() {
        return source;
    }


}

/*
 * Has the same rows as CommentActionDialog, reply on and extra off; the two differ only by type.
 */
package cmj.baselibrary.dialog;

/**
 * 视频评论的操作菜单：回复、举报、删除
 */
public class CommentMenuDialog extends ActionMenuDialog {

    @Override
    protected boolean hasReply() {
        return true;
    }

    @Override
    protected boolean hasExtra() {
        return false;
    }
}

/*
 * Enables reply and disables extra; the reply row still shows only once a reply listener is set.
 */
package cmj.baselibrary.dialog;

/**
 * 评论的操作菜单：回复、举报、删除
 */
public class CommentActionDialog extends ActionMenuDialog {

    @Override
    protected boolean hasReply() {
        return true;
    }

    @Override
    protected boolean hasExtra() {
        return false;
    }
}

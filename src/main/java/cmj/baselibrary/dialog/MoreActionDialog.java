/*
 * Disables reply and enables extra, so its rows are report, delete and extra.
 */
package cmj.baselibrary.dialog;

/**
 * 秀一秀列表中一条内容的更多操作：举报、删除、更多
 */
public class MoreActionDialog extends ActionMenuDialog {

    @Override
    protected boolean hasReply() {
        return false;
    }

    @Override
    protected boolean hasExtra() {
        return true;
    }
}

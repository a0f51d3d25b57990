/*
 * Shows one report loaded by ReportDetailsPresenter, which initData creates with the routed
 * reportId. When the data is ready, updateView fills the text fields and rebuilds the picture row
 * from the comma-separated image string. Posting a comment checks login, opens a write dialog and
 * validates the text before the request goes to the presenter, which answers through
 * addCommentSuccess. The comment list is opened by a router URI that carries the same report id.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.app_news.ui.report.presenter.ReportDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.util.NetworkUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * One report: title, time and type, text and pictures; the bottom bar writes a comment or opens
 * the report's comment list.
 */
@RouteNode(path = "/reportdetails", desc = "报料详情")
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsContract.View {

    /**
     * Set by the generated injector from the "reportid" extra. It feeds the presenter, new
     * comments and the comment list URI.
     */
    @Autowired
    String reportId;

    private ReportDetailsContract.Presenter presenter;
    private TextView titleTV;
    private TextView timeTV;
    private TextView bodysTV;
    private LinearLayout imageLayout;
    private WriteCommentDialog writeCommentDialog;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ReportDetailsContract.Presenter) presenter);
    }

    public void attachPresenter(ReportDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_details;
    }

    @Override
    public void initView() {
        titleTV = findViewById(R.id.mTitle);
        timeTV = findViewById(R.id.mTime);
        bodysTV = findViewById(R.id.mBodys);
        imageLayout = findViewById(R.id.mImageLayout);
        findViewById(R.id.mWriteComment).setOnClickListener(this::onWriteCommentClick);
        findViewById(R.id.mCommentList).setOnClickListener(this::onCommentListClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ReportDetailsPresenter(this, reportId);
    }

    @Override
    public void updateView() {
        GetReportDetailsResult details = presenter.getReportDetailsData();
        titleTV.setText(details.getTitle());
        // Example: a type "X" gives the formatted time followed by " | X". With an empty type,
        // only the formatted time is shown.
        timeTV.setText(DateUtils.formatTime(details.getAddtime())
                + (!TextUtils.isEmpty(details.getCluetype()) ? " | " + details.getCluetype() : ""));
        bodysTV.setText(details.getBodys());
        // Cleared first so that a repeated update does not add the pictures twice.
        imageLayout.removeAllViews();
        // With no image string, the picture row stays empty.
        if (TextUtils.isEmpty(details.getImages())) return;
        // The picture addresses are separated by commas; a tap opens the viewer on that picture
        String[] images = details.getImages().split(",");
        for (int i = 0; i < images.length; i++) {
            // Each picture gets its own view from the item layout, inflated against the row only
            // for layout params and then added by hand.
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.news_layout_report_details_image, imageLayout, false);
            ImageLoader.loadImage(this, images[i], imageView, ImageLoader.ImageSource.XINWENDATU);
            // Copied into an effectively final local so each click opens at its own index; for
            // example, the third picture opens at 2.
            int position = i;
            // The viewer receives the whole array together with the index.
            imageView.setOnClickListener(v -> startActivity(ScanNewsImageActivity.createIntent(this, images, position)));
            imageLayout.addView(imageView);
        }
    }

    private void onWriteCommentClick(View view) {
        // When the login check fails, nothing is opened.
        if (!LoginUtil.checkLogin(this)) return;
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            // The listener is attached once, when the dialog is first created.
            writeCommentDialog.setOnSendClickListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Same checks as the comment list: empty text, fewer than 5 characters, then the network.
        // When offline, nothing is sent and the dialog stays open.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
        } else if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
        } else if (NetworkUtils.isConnected(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdString();
            // clueid ties the comment to this report.
            comment.clueid = reportId;
            comment.comment = editText.getText().toString();
            presenter.addComment(comment);
        }
    }

    /**
     * Takes no message: only the dialog closes, because this screen shows no comments to reload.
     */
    @Override
    public void addCommentSuccess() {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }

    private void onCommentListClick(View view) {
        // The URI carries the report id as its id parameter, the same key that the comment list's
        // injector reads from its intent.
        UIRouter.getInstance().openUri(this, "zshb://news/reportcommentlist?id=" + reportId, null);
    }
}

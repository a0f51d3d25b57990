/*
 * Picture-set screen. initData creates the presenter from the two routed ids, and updateView then
 * fills the title and hands the pictures to the pager adapter. Each page change rewrites the note
 * line. Commenting and collecting go through the presenter, which reports back through
 * addCommentSuccess and updateCollect.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasAdapter;
import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.app_news.ui.news.presenter.AltasDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.HackyViewPager;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * A picture set: the pictures side by side in a pager, with the set's title and each picture's
 * note below; a tap on a picture hides or shows the texts. The bottom bar writes a comment and
 * collects the set.
 */
@RouteNode(path = "/AtlasDetailsVC", desc = "图集")
public class AltasActivity extends BaseActivity implements AltasDetailsActivityContract.View {

    /**
     * Package-private so the injector class in this package can assign it from the "newsid" extra.
     */
    @Autowired
    String newsId;
    /**
     * Filled from the "id" extra; used to load the set and, until the details arrive, as the album
     * id of a comment.
     */
    @Autowired
    String altasId;

    private AltasDetailsActivityContract.Presenter presenter;
    private HackyViewPager viewPager;
    private AltasAdapter altasAdapter;
    private View textLayout;
    private TextView titleTV;
    private TextView notesTV;
    private TextView collectTV;
    private WriteCommentDialog writeCommentDialog;
    private CoinRewardDialog coinDialog;

    @Override
    public void setPresenter(Object presenter) {
        // Both entry points end in attachPresenter, which stores the presenter and binds it.
        attachPresenter((AltasDetailsActivityContract.Presenter) presenter);
    }

    public void attachPresenter(AltasDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_altas;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.mViewPager);
        textLayout = findViewById(R.id.mTextLayout);
        titleTV = findViewById(R.id.mTitle);
        notesTV = findViewById(R.id.mNotes);
        collectTV = findViewById(R.id.mCollect);
        findViewById(R.id.mBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.mWriteComment).setOnClickListener(this::onWriteCommentClick);
        collectTV.setOnClickListener(this::onCollectClick);
        // The adapter reports picture taps to onPhotoTap, which is what hides and shows the texts.
        altasAdapter = new AltasAdapter(this::onPhotoTap);
        viewPager.setAdapter(altasAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNotes(position);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new AltasDetailsPresenter(this, altasId, newsId);
    }

    @Override
    public void updateView() {
        GetAltasDetailsResult details = presenter.getAltasDetailsData();
        titleTV.setText(details.getTitle());
        // Without pictures only the title is shown and showNotes is skipped, since there is no
        // picture 0 to describe.
        if (details.getImgslist() == null || details.getImgslist().isEmpty()) return;
        altasAdapter.setImages(details.getImgslist());
        showNotes(0);
    }

    /**
     * Shows "number/count" and the note of the picture at the position.
     */
    private void showNotes(int position) {
        GetAltasDetailsResult.ImgslistBean image = altasAdapter.getItem(position);
        // For the third of five pictures with the note "river" this gives "3/5  river"; with no
        // note, just "3/5".
        notesTV.setText((position + 1) + "/" + altasAdapter.getCount()
                + (TextUtils.isEmpty(image.getNotes()) ? "" : "  " + image.getNotes()));
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        // GONE rather than INVISIBLE, so the hidden texts take no space over the picture.
        textLayout.setVisibility(textLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onCollectClick(View view) {
        // Both checks must pass; otherwise no collect request is sent.
        if (LoginUtil.checkLogin(this) && NetworkUtils.isConnected(this)) {
            presenter.requestCollect();
        }
    }

    @Override
    public void updateCollect(boolean isCollect) {
        collectTV.setText(isCollect ? "已收藏" : "收藏");
    }

    private void onWriteCommentClick(View view) {
        if (!LoginUtil.checkLogin(this)) return;
        // Made once and reused on later taps, so the send listener is set only once.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendClickListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // An empty text and a short text get different hints, e.g. "good" (4 characters) asks for
        // more; with no network nothing is sent.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
        } else if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
        } else if (NetworkUtils.isConnected(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdString();
            comment.newsid = newsId;
            // Prefers the id from the loaded details and falls back to the routed altasId when the
            // details have not arrived yet.
            comment.albumid = presenter.getAltasDetailsData() != null ? presenter.getAltasDetailsData().getId() : altasId;
            comment.comment = editText.getText().toString();
            presenter.addComment(comment);
        }
    }

    @Override
    public void addCommentSuccess(String gift) {
        if (writeCommentDialog != null) {
            // The dialog is closed only here, after the server accepted the comment, so a failed
            // send leaves the text in place.
            writeCommentDialog.dismiss();
        }
        // The coin dialog is shown only when the server message mentions coins
        if (gift != null && gift.contains("金币")) {
            if (coinDialog == null) {
                // One dialog is reused; later rewards only replace its message before it is shown
                // again.
                coinDialog = CoinRewardDialog.newInstance(gift);
            } else {
                coinDialog.setMessage(gift);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
    }
}

/*
 * Builds a new show from typed text, up to nine pictures and one topic, and hands it to the
 * presenter when the header's right button is tapped by a signed-in user. Pictures upload as soon
 * as they are picked: each gets a null slot in imageUrls plus a thumbnail, and the presenter fills
 * slots back through updateImageAdapter. The presenter reads text, joined addresses and topic
 * through the getters, so posting early sends only finished uploads. The topic comes from the
 * launching intent or from the topic list opened for a result.
 */
package cmj.app_square.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.app_square.presenter.ShowAddPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表秀一秀：文字、最多 9 张图片、一个话题。话题页传来的 topicData（话题的 JSON）为默认话题。
 * 选中的图片马上上传，发表时带上已传完的图片地址。
 */
@RouteNode(path = "/showadd", desc = "发表我秀")
public class ShowAddActivity extends BaseActivity implements ShowAddContract.View {
    /**
     * Request code for the topic list; onActivityResult tells its answer apart from the picture
     * picker's by this code.
     */
    private static final int REQUEST_TOPIC = 7;
    private static final int MAX_IMAGES = 9;

    private ShowAddContract.Presenter presenter;
    private EditText contentEdit;
    private TextView topicText;
    private LinearLayout imageLayout;
    private GetShowTopicListResult topic;
    /**
     * 选中图片上传后的地址，还没传完的为 null
     */
    private final List<String> imageUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_add;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (ShowAddContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("发表");
        topHeadView.setTopShareListener(v -> {
            if (LoginUtil.checkLogin(this)) {
                presenter.addShow();
            }
        });
        contentEdit = findViewById(R.id.mContentET);
        topicText = findViewById(R.id.mTopicTV);
        topicText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ShowTopicListActivity.KEY_SELECT, true);
            ActivityUtils.startActivityForResult(this, bundle, REQUEST_TOPIC, ShowTopicListActivity.class);
        });
        imageLayout = findViewById(R.id.mImageLayout);
        findViewById(R.id.mAddImageIV).setOnClickListener(v -> pickImages());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bundle holds the launching intent's extras; topicData carries the topic as JSON.
        if (savedInstanceState != null && savedInstanceState.getString("topicData") != null) {
            setTopic(JSON.parseObject(savedInstanceState.getString("topicData"), GetShowTopicListResult.class));
        }
        new ShowAddPresenter(this, this);
    }

    private void setTopic(GetShowTopicListResult topic) {
        this.topic = topic;
        if (topic != null) {
            topicText.setText(topic.getTitle());
        }
    }

    private void pickImages() {
        // This counts picked slots, not finished uploads, so pictures still uploading count toward
        // the nine.
        if (imageUrls.size() >= MAX_IMAGES) {
            showToastTips("最多选择" + MAX_IMAGES + "张图片");
            return;
        }
        // The picker may return at most what is left, for example 6 more when 3 are already
        // picked.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(IMAGE_ENGINE)
                .maxSelectNum(MAX_IMAGES - imageUrls.size())
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOPIC && resultCode == ShowTopicListActivity.RESULT_CODE_SELECT && data != null) {
            Bundle bundle = data.getBundleExtra(ShowTopicListActivity.KEY_DATA);
            // The topic list returns a bundle under its KEY_DATA, holding the topic under
            // TopicDetailsActivity.KEY_DATA.
            setTopic((GetShowTopicListResult) bundle.getSerializable(TopicDetailsActivity.KEY_DATA));
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // offset is the slot of the first new picture: with 2 already picked and 3 new ones,
            // the new slots are 2, 3 and 4.
            int offset = imageUrls.size();
            for (LocalMedia media : list) {
                imageUrls.add(null);
                ImageView imageView = new ImageView(this);
                int size = (int) getResources().getDimension(R.dimen.base_dp_64);
                // Inserted just before the layout's last child, which stays last.
                imageLayout.addView(imageView, imageLayout.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
                // The thumbnail shows the compressed file that isCompress(true) asked the picker
                // to make.
                ImageLoader.loadImage(this, media.getCompressPath(), imageView);
            }
            presenter.uploadImage(offset, list);
        }
    }

    @Override
    public String getShowDetails() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getShowImages() {
        // Joins only finished uploads with commas and skips null slots: slots [a, null, c] give
        // "a,c".
        StringBuilder builder = new StringBuilder();
        for (String url : imageUrls) {
            if (!TextUtils.isEmpty(url)) {
                builder.append(builder.length() > 0 ? "," : "").append(url);
            }
        }
        return builder.toString();
    }

    @Override
    public GetShowTopicListResult getShowTopic() {
        return topic;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void updateImageAdapter(int position, String url) {
        // position must be a slot already added in onActivityResult, or List.set throws
        // IndexOutOfBoundsException.
        imageUrls.set(position, url);
    }

    /**
     * 图片选择页用的图片加载
     */
    private static final ImageEngine IMAGE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }

        // The long-image view and the completion callback are not used; long pictures load into
        // the plain image view.
        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            ImageLoader.loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImage(context, url, imageView);
        }
    };
}

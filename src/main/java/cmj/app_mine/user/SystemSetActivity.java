/*
 * Lets the member pick the news text size and the reading voice, and opens feedback. Each setting
 * row opens a list dialog of its fixed choices. The chosen label string itself, not its index, is
 * passed to the presenter, and updateView then reads both values back into the two text views. The
 * feedback row opens FeedbackActivity directly, without the presenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cmj.app_mine.R;
import cmj.app_mine.contract.SystemSetContract;
import cmj.app_mine.presenter.SystemSetPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.ActivityUtils;

/**
 * The settings: the text size of the news, the voice that reads them, and feedback.
 */
public class SystemSetActivity extends BaseActivity implements SystemSetContract.View {

    /**
     * The dialogs list these in array order, and the click index which points straight into the
     * same array.
     */
    private static final String[] FONT_SIZES = {"小", "中", "大", "特大"};
    private static final String[] VOICES = {"普通话女", "普通话男", "普通话（老年男声）", "河南话", "粤语", "四川话", "湖南话", "陕西话", "东北话"};

    private SystemSetContract.Presenter presenter;
    private TextView fontSizeText, voiceText;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (SystemSetContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_set;
    }

    @Override
    public void initView() {
        fontSizeText = findViewById(R.id.mFontSize);
        voiceText = findViewById(R.id.mVoice);
        findViewById(R.id.mFontSizeLayout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(FONT_SIZES, (dialog, which) -> {
                    presenter.setFontSize(FONT_SIZES[which]);
                    // Both texts are refreshed from the presenter right after a choice, so each
                    // row shows what the presenter now returns.
                    updateView();
                }).show());
        findViewById(R.id.mVoiceLayout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(VOICES, (dialog, which) -> {
                    presenter.setSpeechVoice(VOICES[which]);
                    updateView();
                }).show());
        // Feedback is opened by class, not through a route.
        findViewById(R.id.mFeedback).setOnClickListener(v -> ActivityUtils.startActivity(FeedbackActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SystemSetPresenter(this);
    }

    @Override
    public void updateView() {
        // Whatever strings the presenter returns are shown as they are; nothing here maps them
        // back to the arrays.
        fontSizeText.setText(presenter.getFontSize());
        voiceText.setText(presenter.getSpeechVoice());
    }
}

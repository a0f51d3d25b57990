/*
 * Holds the four tab fragments in one list and keeps exactly one of them visible. The radio
 * group's listener turns the checked button into a child index, and showFragment hides the current
 * fragment, then shows or adds the new one. setPresenter stores the presenter and starts it with
 * bindPresenter. showVersionDialog and showAdDialog read the presenter's answers back through its
 * getters. Results of activities that the news and mine tabs start are forwarded to those
 * fragments.
 */
package com.evvovo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_mine.MineFragment;
import cmj.app_square.ui.ShowListFragment;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.router.Router;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;
import com.evvovo.ui.contract.MainActivityContract;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;
import com.evvovo.ui.presenter.MainPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * Main screen: one tab per fragment (news from the news component's service, the e-paper, the
 * square's shows, mine), switched by the bottom bar. The presenter asks for the latest version
 * and the pop-up ad once the screen opens.
 */
@RouteNode(path = "/MainVC", desc = "main")
public class MainActivity extends BaseTranslucentFragmentActivity implements MainActivityContract.View {

    /**
     * 新闻页打开频道编辑时用的请求码，结果由本页交回新闻页
     */
    private static final int REQUEST_CHANNEL_EDIT = 4099;
    /**
     * 我的页打开其页面时用的请求码，结果由本页交回我的页
     */
    private static final int REQUEST_MINE = 255;
    /**
     * Preference key holding the version name the user chose never to be reminded of.
     */
    private static final String KEY_NEVER_VERSION = "neverVersion";

    private MainActivityContract.Presenter presenter;
    private RadioGroup tabGroup;
    private Fragment newsFragment;
    private List<Fragment> fragments;
    /**
     * Index into fragments of the tab shown now; it is -1 until the first tab is shown, so nothing
     * is hidden the first time.
     */
    private int currentIndex = -1;
    private VersionDialog versionDialog;
    private ScreenAdDialog adDialog;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    public void initView() {
        // The news fragment comes from the news component through the router's service registry,
        // looked up by the interface's simple name.
        NewsService newsService = (NewsService) Router.getInstance().getService(NewsService.class.getSimpleName());
        newsFragment = newsService.getNewsFragment();
        // The list order must match the order of the radio buttons in mTabGroup, because the
        // listener maps a checked button to its child index; index 3 is also where
        // onActivityResult sends the mine results.
        fragments = Arrays.asList(newsFragment, new EPaperFragment(), new ShowListFragment(), new MineFragment());
        tabGroup = findViewById(R.id.mTabGroup);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> showFragment(group.indexOfChild(group.findViewById(checkedId))));
        // Checking the news tab fires the listener, which shows the first fragment; there is no
        // separate first show.
        tabGroup.check(R.id.mTabNews);
    }

    /**
     * Coming from the guide, the user has just agreed to the privacy terms, so the SDKs the
     * application held back are started now.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("AGREEMENT")) {
            BaseApplication.getInstance().initSdks();
        }
        new MainPresenter(this);
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        // A fragment is added to mContainer the first time its tab is picked and is only shown or
        // hidden after that, so each one keeps its views and state between switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.mContainer, fragment);
        }
        // commitNow applies the change at once, so currentIndex and the fragments' added state
        // agree before the next tab change.
        transaction.commitNow();
        currentIndex = index;
    }

    @Override
    public void setPresenter(MainActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    /**
     * Shown when the server names another version than this one, unless the server asks for no
     * prompt (speak 0) or the user chose never for that version. A forced update (isupdate 1) can
     * only be taken or the app left.
     */
    @Override
    public void showVersionDialog() {
        GetVersionMessage message = presenter.getVersionMessage();
        // Each condition returns early. For example, server name 2.1, installed 2.0, isupdate 0
        // and a saved never-version of 2.1 give no dialog; with isupdate 1 the saved choice is
        // ignored and the dialog shows.
        if (message.getSpeak() == 0 || message.getName().equals(AppUtils.getVersionName(this))
                || (message.getIsupdate() != 1 && message.getName().equals(PreferenceUtil.getInstance().getString(KEY_NEVER_VERSION)))) {
            return;
        }
        versionDialog = VersionDialog.newInstance(message);
        versionDialog.setOnVersionClickListener(new VersionDialog.OnVersionClickListener() {
            @Override
            public void OnNever() {
                if (message.getIsupdate() == 1) {
                    // For a forced update the never button closes the activity instead of the
                    // dialog.
                    finish();
                } else {
                    PreferenceUtil.getInstance().putString(KEY_NEVER_VERSION, message.getName());
                    versionDialog.dismiss();
                }
            }

            @Override
            public void OnUpdate() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getDownurl())));
                // A forced update's dialog stays open after the download page opens, so the user
                // comes back to it.
                if (message.getIsupdate() != 1) {
                    versionDialog.dismiss();
                }
            }
        });
        versionDialog.show(getFragmentManager(), VersionDialog.class.getSimpleName());
    }

    /**
     * Shows the first ad; a tap opens its link and closes the pop-up.
     */
    @Override
    public void showAdDialog() {
        List<GetAdListResult> adData = presenter.getAdData();
        // With no ads, or no answer yet, nothing is shown.
        if (adData == null || adData.isEmpty()) {
            return;
        }
        GetAdListResult ad = adData.get(0);
        adDialog = ScreenAdDialog.newInstance(ad.getImgurl());
        adDialog.setOnAdClickListener(() -> {
            ChoiceSkip.openAdLink(this, ad);
            adDialog.dismiss();
        });
        adDialog.show(getFragmentManager(), ScreenAdDialog.class.getSimpleName());
    }

    /**
     * The news tab opens the channel editor and the mine tab its screens from this activity, so
     * their results land here and are handed to the tab's fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANNEL_EDIT) {
            newsFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_MINE) {
            fragments.get(3).onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Shows the member's profile header in a collapsing app bar above three tabs, each a
 * UserDynamicFragment of type 1, 2 or 3 in a ViewPager. initView finds the views and hooks the app
 * bar offset listener, which switches the status bar and button tints between an expanded look and
 * a collapsed look. initData fills the header from the application's member message and builds the
 * pages and tabs. Editing the profile opens another screen for a result. A change refreshes the
 * header and makes the back paths report RESULT_CHANGED, and RESULT_FINISH closes this screen with
 * the same code.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MyViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.StatusBarUtil;
import cmj.baselibrary.util.ImageLoader;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/userdynamic", desc = "用户动态")
public class UserDynamicActivity extends BaseActivity {

    //跳转到编辑个人信息
    private static final int REQUEST_USER_MESSAGE = 0xFF;
    /**
     * Result codes that are both received from the profile editor and passed back to this screen's
     * own caller.
     */
    public static final int RESULT_CHANGED = 0x100;
    public static final int RESULT_FINISH = 0x101;

    private AppBarLayout appBarLayout;
    private AppCompatImageButton backButton;
    private AppCompatImageButton userButton;
    private TabLayout tabLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private ViewPager viewPager;
    private TextView levelText;
    private ImageView headImage;

    /**
     * Set once the editor reports a change; both back paths then return RESULT_CHANGED.
     */
    private boolean hasChanged = false;
    /**
     * Guards the collapsed branch so its colors are applied once per collapse instead of on every
     * offset callback.
     */
    private boolean isCollapsed = false;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // The member message must be non-null here; its head image, name and level fill the
        // header.
        GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
        ImageLoader.loadImage(this, result.getHeadimg(), headImage, ImageLoader.ImageSource.USER_HEAD);
        collapsingToolbar.setTitle(result.getLocke());
        levelText.setText("Lv" + result.getGlevel());
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(UserDynamicFragment.newInstance(1));
        fragmentList.add(UserDynamicFragment.newInstance(2));
        fragmentList.add(UserDynamicFragment.newInstance(3));
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the tab texts are set
        // only after it, one per fragment at positions 0 to 2.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("活动");
        tabLayout.getTabAt(1).setText("动态");
        tabLayout.getTabAt(2).setText("点赞");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tab that was tapped.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_dynamic;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, Color.parseColor("#D6293A"));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        backButton = (AppCompatImageButton) findViewById(R.id.mBackIB);
        userButton = (AppCompatImageButton) findViewById(R.id.mUserIB);
        headImage = (ImageView) findViewById(R.id.mImageView);
        levelText = (TextView) findViewById(R.id.mUserLevel);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // The cast picks which addOnOffsetChangedListener overload the method reference targets.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        backButton.setOnClickListener(this::onBackClick);
        userButton.setOnClickListener(this::onUserMessageClick);
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded and reaching the total scroll range means fully collapsed;
        // with a range of 400, an offset of -400 collapses, while -200 leaves the colors as they
        // were.
        if (verticalOffset == 0) {
            isCollapsed = false;
            StatusBarUtil.setColor(this, Color.parseColor("#D6293A"));
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            userButton.setColorFilter(getResources().getColor(android.R.color.white));
        }else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if(!isCollapsed) {
                isCollapsed = true;
                StatusBarUtil.setColor(this, getResources().getColor(R.color.base_status_layout_background_color));
                backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                userButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            }
        }
    }

    private void onBackClick(View v) {
        // The title-bar back finishes even when nothing changed, leaving the default result,
        // unlike onBackPressed, which falls back to super.
        if (hasChanged) {
            setResult(RESULT_CHANGED);
        }
        finish();
    }

    private void onUserMessageClick(View v) {
        // The request code is the one onActivityResult checks for the editor's answer.
        UIRouter.getInstance().openUri(this, "zshb://mine/usermessage", null, REQUEST_USER_MESSAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER_MESSAGE) {
            // A change re-reads the name and head image from the application's member message.
            if (resultCode == RESULT_CHANGED) {
                //个人信息改变
                this.hasChanged = true;
                GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
                collapsingToolbar.setTitle(result.getLocke());
                ImageLoader.loadImage(this, result.getHeadimg(), headImage, ImageLoader.ImageSource.USER_HEAD);
            } else if (resultCode == RESULT_FINISH) {
                // RESULT_FINISH is passed on unchanged, so a chain of screens started for a result
                // can close together.
                setResult(RESULT_FINISH);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            //个人信息改变
            setResult(RESULT_CHANGED);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows the signed-in user's profile screen: avatar, name, sex, mobile and an animated level
 * badge. All of it is read from App.getInstance().getUser_2() once the views are bound. Tapping a
 * row opens the matching edit screen, and a broadcast on the "ActivityUser" action later refreshes
 * the row labels from the cached user. Changing the avatar takes two requests. The picked image is
 * uploaded with setUserPhoto, then the server path returned by that upload is sent in a
 * member-information update. When that update succeeds, the path is written into the cached user
 * and the avatar is redrawn.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragment.FragmentMe;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user)
public class ActivityUser extends SwipeBackBaseActivity {
    @ViewById
    TextView title;// 标题ba
    @ViewById
    CircularImage head;// 头像
    @ViewById
    LinearLayout item1;
    @ViewById
    LinearLayout item2;
    @ViewById
    LinearLayout item3;
    @ViewById
    LinearLayout item4;
    @ViewById
    LinearLayout item5;
    /**
     * Row titles in the same order as item1..item5; afterView pairs index i of this array with the
     * i-th row.
     */
    String[] Str = {"用户名", "性别", "手机", "帐号绑定", "修改密码"};
    /**
     * Filled in afterView with each row's itemName and itemLabel children; the receiver writes
     * into itemLabel, so it relies on afterView having run first.
     */
    TextView[] itemName;
    TextView[] itemLabel;
    @ViewById
    LinearLayout levelLayout;
    @ViewById
    TextView LV_tv;// LV等级
    @ViewById
    TextView textView1;
    @ViewById
    TextView textView2;
    @ViewById
    TextView textView3;
    @ViewById
    TextView textView4;
    @ViewById
    TextView textView5;

    @AfterViews
    void afterView() {
        // The fourth row stays hidden, though the receiver still writes a label into it.
        item4.setVisibility(View.GONE);// 先隐藏账号绑定 选项
        title.setText("个人信息");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head
                .getLayoutParams();
        // Integer math: on a 1080 px wide screen 1080 / 9 = 120, times 2 gives a 240 px square
        // avatar.
        params.width = App.getScreenWidth() / 9 * 2;
        params.height = params.width;
        ImageLoader.getInstance().displayImage(
                App.getInstance().getUser_2().portrait, head,
                DIOUtil.options(R.drawable.photo));
        LinearLayout[] item = {item1, item2, item3, item4, item5};
        itemName = new TextView[item.length];
        itemLabel = new TextView[item.length];
        for (int i = 0; i < item.length; i++) {
            itemName[i] = (TextView) item[i].findViewById(R.id.itemName);
            itemName[i].setText(Str[i]);
            itemLabel[i] = (TextView) item[i].findViewById(R.id.itemLabel);
        }
        // Only the first three labels are set here; the fourth and fifth rows keep whatever label
        // text the layout gives them.
        itemLabel[0].setText(App.getInstance().getUser_2().Locke);
        itemLabel[1].setText(App.getInstance().getUser_2().usersex ? "男" : "女");
        itemLabel[2].setText(App.getInstance().getUser_2().usermobile);
        LV_tv.setText("LV" + String.valueOf(App.getInstance().getUser_2().userlevel));
        TextView[] textView = {textView1, textView2, textView3, textView4,
                textView5};
        // Number of badge cells to animate, at most five since the layout has five cells.
        int lv = 0;
        // Above level 30 all five cells light; otherwise the remainder by 5 is used, e.g. level 7
        // gives 2 and level 23 gives 3.
        if (App.getInstance().getUser_2().userlevel > 30) {
            lv = 5;
        } else {
            lv = App.getInstance().getUser_2().userlevel % 5;
        }
        // A remainder of 0 on a positive level counts as a full group, so level 10 shows five
        // cells while level 0 shows none.
        if (lv == 0 && App.getInstance().getUser_2().userlevel > 0) {
            lv = 5;
        }
        for (int i = 0; i < lv; i++) {
            // Each lit cell gets the background FragmentMe.level picks for the whole level; the
            // cast below assumes it is an AnimationDrawable, and start runs its frames.
            textView[i].setBackgroundResource(FragmentMe.level(App
                    .getInstance().getUser_2().userlevel));
            AnimationDrawable rocketAnimation = (AnimationDrawable) textView[i]
                    .getBackground();
            rocketAnimation.start();

        }

    }

    @Click
    void back() {
        finish();
    }

    @Click
    void logout() {
        App.getInstance().logout();
        finish();
    }

    @Click
    void headlayout() {
        new ChoicePictureDialog(this).show();
    }

    @Click
    void levelLayout() {
        ActivityUserLevel_.intent(this).start();
    }

    @Click
    void item1() {// 用户名
        ActivityUpdateLocke_.intent(this).start();
    }

    @Click
    void item2() {// 性别
        ActivityUpdateUsersex_.intent(this).start();
    }

    @Click
    void item3() {// 手机号
        ActivityUpdateTel_.intent(this).start();
    }

    @Click
    void item5() {// 密码
        ActivityUpdatePwd_.intent(this).start();
    }

    /**
     * Turns the picker result into a local file path and starts the upload; any other request
     * code, a non-OK result or an empty path leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) { // 如果返回码是可以用的
                    // Request 1 brings no data of its own, so the path is taken from the file held
                    // in ChoicePictureDialog.mCurrentFile.
                    Uri fileUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
                    path = Uri2Path.getPath(this, fileUri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Request 2 carries the chosen image as a URI in the returned intent,
                        // which Uri2Path resolves to a file path.
                        path = Uri2Path.getPath(this, data.getData());
                    }
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(path)) {
            BeanSetPictureAdd pictureAdd = new BeanSetPictureAdd();
            // Keeps the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; with
            // no slash lastIndexOf returns -1 and the whole string is kept.
            pictureAdd.picturename = path.substring(
                    path.lastIndexOf("/") + 1, path.length());
            pictureAdd.img = path;
            // The same dialog goes to setUserPhoto and to the listener, which cancels it as soon
            // as any reply arrives.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("正在上传...");
            dialog.show();
            App.getInstance().setUserPhoto(
                    dialog,
                    this,
                    GetData.requestUrl(GetData.SetPictureAdd, pictureAdd),
                    path, new pictureAddListener(dialog));
        }
    }

    /**
     * Handles the raw upload reply: success needs verification true, total exactly 1 and a
     * non-empty data list, and only then is the first entry's spath passed to updateMsg.
     */
    class pictureAddListener implements Response.Listener<String> {
        ProgressDialog dialog;

        public pictureAddListener(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            dialog.cancel();
            BaseBean<SetPictureAddBean> baseBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<SetPictureAddBean>>() {
                    });
            if (baseBean.verification && baseBean.total == 1) {
                if (baseBean.data != null && baseBean.data.size() > 0) {
                    App.getInstance().showToast("上传成功");
                    updateMsg(baseBean.data.get(0).spath);
                } else {
                    App.getInstance().showToast("上传失败");
                }
            } else {
                App.getInstance().showToast("上传失败");
            }
        }

    }

    String ACTION = "ActivityUser";
    /**
     * Refreshes the labels from the cached user each time a broadcast on ACTION arrives, so edit
     * screens must update App's user before sending it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                itemLabel[0].setText(App.getInstance().getUser_2().Locke);
                itemLabel[1].setText(App.getInstance().getUser_2().usersex ? "男" : "女");
                itemLabel[2].setText(App.getInstance().getUser_2().usermobile);
                itemLabel[3].setText(App.getInstance().getUser_2().email);
            }
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // The registration lasts until onDestroy, so labels are also refreshed while this screen
        // is stopped behind an edit screen.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Second step of the avatar change: sends the user id together with the server-side image path
     * from the upload as a member-information update.
     */
    void updateMsg(String spath) {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
        bean.userid = App.getInstance().getUser_2().userid;
        bean.headimage = spath;
        App.getInstance().requestJsonData(this, bean,
                new headImageListener(spath));
    }

    /**
     * When the first entry of the reply has state 1, shows the server message, stores spath as the
     * cached user's portrait through setUser and reloads the avatar; any other state shows a
     * failure toast.
     */
    class headImageListener implements
            Response.Listener<BaseBean<SmsSendcodeBean>> {
        String spath;

        public headImageListener(String spath) {
            this.spath = spath;
        }

        @Override
        public void onResponse(BaseBean<SmsSendcodeBean> response) {
            if (response.data.get(0).state == 1) {
                App.getInstance().showToast(response.data.get(0).msg);
                SetMemberLoginBean userItem = new SetMemberLoginBean();
                // The new instance is replaced by the cached user, so the portrait is changed on
                // that cached object and then saved back with setUser.
                userItem = App.getInstance().getUser_2();
                userItem.portrait = spath;
                App.getInstance().setUser(userItem);
                App.getInstance().loader.displayImage(App.getInstance().getUser_2().portrait, head, DIOUtil.options(R.drawable.photo));
            } else {
                App.getInstance().showToast("修改个人信息失败");
            }
        }

    }

}

/*
 * Publishes a user post with an optional topic and images, and uploads picked images one by one.
 * addShow checks the length, builds a ReqShowAdd from what the view holds, and closes the screen
 * on success; a reward message in the response may also appear as a custom toast. uploadImage
 * starts one upload per existing compressed file. As each upload finishes, it deletes the local
 * copy and gives the server's value to the view at that image's slot. The Activity is kept only to
 * inflate the reward toast layout.
 */
package cmj.app_square.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.LogUtils;
import cmj.baselibrary.util.ToastUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowAddPresenter implements ShowAddContract.Presenter {
    private ShowAddContract.View view;
    private Activity activity;

    public ShowAddPresenter(ShowAddContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void addShow() {
        // The 140-character limit applies to the details text alone. The topic title prepended
        // below is not counted, so 140 characters of details with a 6-character title sends 146
        // characters.
        if (view.getShowDetails().length() > 140) {
            view.showToastTips("篇幅超越限制，精简一下再发表吧~", true);
            return;
        }

        StringBuilder builder = new StringBuilder();

        /**得到所有图片*/
        String showImages = view.getShowImages();

        GetShowTopicListResult topic = view.getShowTopic();
        if (topic != null)
            builder.append(topic.getTitle());
        // The topic title goes first, then the details, with no separator.
        builder.append(view.getShowDetails());

        ReqShowAdd reqShowAdd = new ReqShowAdd();
        // Details are set only when text was typed or a topic was chosen; otherwise the field is
        // left unset.
        if (builder.length() > 0)
            reqShowAdd.setDetails(builder.toString());

        // Images are left unset when the string is null or empty.
        if (showImages != null && showImages.length() > 0)
            reqShowAdd.setImages(showImages);

        if (topic != null) {
            reqShowAdd.setTopicid(String.valueOf(topic.getTopicid()));
        }

        reqShowAdd.setUserid(BaseApplication.getInstance().getUserIdString());

        ApiClient.getApiClientInstance().addShow(reqShowAdd, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    // The reward toast appears only when the request succeeded and the gift text
                    // contains "金币". The toast shows the gift string itself.
                    if (result.gift.contains("金币")) {
                        View layout = LayoutInflater.from(activity)
                                .inflate(R.layout.base_dialog_add_gold, null);
                        TextView textView = (TextView) layout
                                .findViewById(R.id.mTextView);
                        textView.setText(result.gift);
                        ToastUtils.setBgColor(Color.WHITE);
                        ToastUtils.showCustomView(layout);
                    }
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {
                view.showToastTips("发表成功", true);
                view.finishActivity();
            }
        }, true));
    }

    @Override
    public void uploadImage(final int offset, List<LocalMedia> list) {
        for (int i = 0; i < list.size(); i++) {
            // The slot index comes from the position in the list, not from a count of uploads. A
            // skipped missing file leaves its slot unfilled, and later images keep their places;
            // for example, offset 2 and the second image give slot 3.
            final int index = i;
            final File file = new File(list.get(i).getCompressPath());
            if (file.exists()) {
                // Uploads do not wait for each other, so responses may arrive in any order. Each
                // callback carries its own index and file.
                ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack(this.view, new ProcessCallBack() {

                    @Override
                    public void onProcessResult(Object result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseResult result) {
                        // Only state 1 removes the local compressed file and fills the slot. On
                        // any other result the file stays on disk.
                        if (result != null && result.state == 1) {
                            //删除已上传的压缩图片
                            deleteFile(file.getPath());
                            view.updateImageAdapter(offset + index, result.gift);
                        }
                    }
                }));
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param fileName 被删除文件的文件名
     */
    private void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            // A failed delete is only logged; the caller is not told.
            if (file.delete()) {
                LogUtils.log("文件：" + fileName + "删除成功！");
            } else {
                LogUtils.log("文件：" + fileName + "删除失败！");
            }
        } else {
            LogUtils.log("文件不存在或已经删除！");
        }
    }
}

/*
 * Declares the exchange between the show posting page and its presenter. The presenter uploads
 * pictures one by one and reports each address back by position. When posting, it pulls the text,
 * the joined image addresses and the topic from the view rather than taking them as arguments.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Contract of the page that posts a show: the presenter reads the text, the uploaded pictures and
 * the topic from the view.
 */
public class ShowAddContract {
    /**
     * Getters that the presenter calls while posting, plus callbacks for upload and finish.
     */
    public interface View extends BaseView, ContractImpl, LoadImpl {
        String getShowDetails();

        /**
         * 已上传图片的地址，逗号分隔
         */
        String getShowImages();

        /**
         * 选中的话题，没有时为 null
         */
        GetShowTopicListResult getShowTopic();

        /**
         * Called by the presenter to close the page.
         */
        void finishActivity();

        /**
         * 第 position 张图片上传完成，url 为它在服务器上的地址
         */
        void updateImageAdapter(int position, String url);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Takes no arguments; everything is read from the view's getters.
         */
        void addShow();

        /**
         * 上传选中的图片，offset 为第一张在已选图片中的位置
         */
        void uploadImage(int offset, List<LocalMedia> list);
    }
}

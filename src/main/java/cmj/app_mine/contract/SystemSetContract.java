/*
 * The settings screen reads and writes two string settings through the presenter's getters and
 * setters. Those getters supply what updateView shows.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * The settings: text size and the reading voice.
 */
public class SystemSetContract {

    public interface View extends BaseView, ContractImpl, LoadImpl {
        /** Show the current settings. */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /** 小, 中, 大 or 特大. */
        String getFontSize();
        void setFontSize(String size);
        String getSpeechVoice();
        void setSpeechVoice(String voice);
    }
}

/*
 * Translates between the labels shown on the settings screen and the stored values for font size
 * and speech voice. Font size is kept in BaseApplication as a number, while the voice is kept in
 * PreferenceUtil under voiceKey as a code string. Each getter maps the stored value to a label,
 * and each setter maps a label back. bindPresenter only asks the view to redraw, and the view then
 * reads both labels through the getters.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.PreferenceUtil;

public class SystemSetPresenter implements SystemSetContract.Presenter {

    private SystemSetContract.View view;
    /**
     * Preference key shared by getSpeechVoice and setSpeechVoice; changing it would make
     * previously saved choices unreadable.
     */
    private final String voiceKey = "voicekey";

    public SystemSetPresenter(SystemSetContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        this.view.updateView();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public String getFontSize() {
        // Sizes 14, 16, 18 and 20 map to four labels. Case 16 shares the default branch, so any
        // other stored number, for example 15, reads back as the "中" label.
        switch (BaseApplication.getInstance().getFontSize()) {
            case 14:
                return "小";
            case 16:
            default:
                return "中";
            case 18:
                return "大";
            case 20:
                return "特大";
        }
    }

    @Override
    public void setFontSize(String size) {
        // A label outside the four is ignored and leaves the stored size unchanged. Each label
        // here must match the one getFontSize returns, or a choice will not read back the same.
        switch (size) {
            case "小":
                BaseApplication.getInstance().setFontSize(14);
                break;
            case "中":
                BaseApplication.getInstance().setFontSize(16);
                break;
            case "大":
                BaseApplication.getInstance().setFontSize(18);
                break;
            case "特大":
                BaseApplication.getInstance().setFontSize(20);
                break;
        }
    }

    @Override
    public String getSpeechVoice() {
        // A voice that was never set skips the switch. Both that case and an unrecognized stored
        // code end at the "普通话女" label below.
        if (PreferenceUtil.getInstance().contains(voiceKey)) {
            switch (PreferenceUtil.getInstance().getString(voiceKey)) {
                case "xiaoyu":
                    return "普通话男";
                case "xiaoyan":
                    return "普通话女";
                case "vils":
                    return "普通话（老年男声）";
                case "vixk":
                    return "河南话";
                case "vixm":
                    return "粤语";
                case "vixr":
                    return "四川话";
                case "vixqa":
                    return "湖南话";
                case "vixying":
                    return "陕西话";
                case "vixyun":
                    return "东北话";
            }
        }
        // This default label is the one setSpeechVoice maps to "xiaoyan", so the default agrees
        // with a value that can be stored.
        return "普通话女";
    }

    @Override
    public void setSpeechVoice(String voice) {
        // Labels must match those returned by getSpeechVoice exactly; an unknown label writes
        // nothing.
        switch (voice) {
            case "普通话男":
                PreferenceUtil.getInstance().putString(voiceKey, "xiaoyu");
                break;
            case "普通话女":
                PreferenceUtil.getInstance().putString(voiceKey, "xiaoyan");
                break;
            case "普通话（老年男声）":
                PreferenceUtil.getInstance().putString(voiceKey, "vils");
                break;
            case "河南话":
                PreferenceUtil.getInstance().putString(voiceKey, "vixk");
                break;
            case "粤语":
                PreferenceUtil.getInstance().putString(voiceKey, "vixm");
                break;
            case "四川话":
                PreferenceUtil.getInstance().putString(voiceKey, "vixr");
                break;
            case "湖南话":
                PreferenceUtil.getInstance().putString(voiceKey, "vixqa");
                break;
            case "陕西话":
                PreferenceUtil.getInstance().putString(voiceKey, "vixying");
                break;
            case "东北话":
                PreferenceUtil.getInstance().putString(voiceKey, "vixyun");
                break;
        }
    }
}

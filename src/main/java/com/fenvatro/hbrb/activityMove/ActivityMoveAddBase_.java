/*
 * Subclass of ActivityMoveAddBase that connects it to the Android lifecycle. It reads launch
 * extras into the base class fields, obtains the voice upload bean, inflates the publish layout,
 * then binds views and click handlers before handing control to afterViews. During onCreate its
 * own notifier is installed as current, so the registration in init_ attaches this activity to it.
 * Setting the content view then fires that notifier, which calls onViewChanged. The nested
 * IntentBuilder_ is the matching launcher; it writes extras under the same keys injectExtras_
 * reads back.
 */
package com.fenvatro.hbrb.activityMove;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanUploadAudio_;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.responbean.GetInteractTopicDetail;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.view.NoScrollGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityMoveAddBase_
    extends ActivityMoveAddBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; each must equal the literal key used in injectExtras_ and in the builder
     * setters. Some keys differ from their field names: mType travels as "type", mTitleString as
     * "title", and interactTopicDetail as "GetInteractTopicDetail".
     */
    public static final String INTERACT_NOTE_BEAN_EXTRA = "interactNoteBean";
    public static final String INTERACT_TOPIC_DETAIL_EXTRA = "GetInteractTopicDetail";
    public static final String ISLIVE_EXTRA = "islive";
    public static final String IS_DISCLOSE_EXTRA = "isDisclose";
    public static final String LIVE_ID_EXTRA = "LiveID";
    public static final String M_TITLE_STRING_EXTRA = "title";
    public static final String M_TYPE_EXTRA = "type";
    public static final String RECEIVERACTION_EXTRA = "RECEIVERACTION";
    /**
     * Notifier owned by this instance; the setContentView overloads fire it so onViewChanged runs
     * once views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ lands on it; the
        // notifier that was current before is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras and the voice bean are already in place for
        // anything the base onCreate does.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made elsewhere afterwards are not sent
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; through the override below it triggers onViewChanged, which
        // binds views and then calls afterViews.
        setContentView(R.layout.activity_publish_disclose);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Voice bean comes from its getInstance_ factory with this activity as the context.
        this.voiceBean = BeanUploadAudio_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has inflated, so onViewChanged finds the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static launch entry points; the overload chosen decides where startForResult delivers the
     * result.
     */
    public static ActivityMoveAddBase_.IntentBuilder_ intent(Context context) {
        return new ActivityMoveAddBase_.IntentBuilder_(context);
    }

    public static ActivityMoveAddBase_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ActivityMoveAddBase_.IntentBuilder_(fragment);
    }

    public static ActivityMoveAddBase_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActivityMoveAddBase_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs each time a content view is set. A lookup returns null when the layout has no view with
     * that id, leaving the field null. Click handlers are attached only to views that exist.
     * afterViews runs last, so it can rely on every field above having been assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mVoice = ((TextView) hasViews.findViewById(R.id.mVoice));
        img = ((ImageView) hasViews.findViewById(R.id.img));
        other = ((TextView) hasViews.findViewById(R.id.other));
        mPhoneNum = ((ClearEditText) hasViews.findViewById(R.id.mPhoneNum));
        voice_listView = ((ListView) hasViews.findViewById(R.id.voice_listView));
        mContent = ((ClearEditText) hasViews.findViewById(R.id.mContent));
        mUserName = ((ClearEditText) hasViews.findViewById(R.id.mUserName));
        title = ((TextView) hasViews.findViewById(R.id.title));
        agreement = ((TextView) hasViews.findViewById(R.id.agreement));
        mContentTitle = ((ClearEditText) hasViews.findViewById(R.id.mContentTitle));
        tel = ((TextView) hasViews.findViewById(R.id.tel));
        mTopic = ((TextView) hasViews.findViewById(R.id.mTopic));
        mContentLayout = ((LinearLayout) hasViews.findViewById(R.id.mContentLayout));
        checkbox = ((CheckBox) hasViews.findViewById(R.id.checkbox));
        mVote_voice = ((TextView) hasViews.findViewById(R.id.mVote_voice));
        illustrate = ((TextView) hasViews.findViewById(R.id.illustrate));
        agreementLayout = ((LinearLayout) hasViews.findViewById(R.id.agreementLayout));
        mylistView = ((NoScrollGridView) hasViews.findViewById(R.id.mylistView));
        mPic = ((TextView) hasViews.findViewById(R.id.mPic));
        {
            // Each block routes a click to the base class method of the same name; mTopic is both
            // stored as a field above and wired as a click target here.
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityMoveAddBase_.this.back();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.mTopic);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityMoveAddBase_.this.mTopic();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityMoveAddBase_.this.tel();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.other);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityMoveAddBase_.this.other();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.agreement);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActivityMoveAddBase_.this.agreement();
                    }
                });
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        // An intent without extras yields null and leaves every field untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field is set only when its key is present, so absent keys keep the base class
            // defaults instead of becoming 0, false or null.
            if (extras_.containsKey("islive")) {
                islive = extras_.getInt("islive");
            }
            if (extras_.containsKey("RECEIVERACTION")) {
                RECEIVERACTION = extras_.getString("RECEIVERACTION");
            }
            if (extras_.containsKey("GetInteractTopicDetail")) {
                // Serializable extras are cast to their bean types; a value of another type under
                // this key would throw ClassCastException here.
                interactTopicDetail = ((GetInteractTopicDetail) extras_.getSerializable("GetInteractTopicDetail"));
            }
            if (extras_.containsKey("LiveID")) {
                LiveID = extras_.getInt("LiveID");
            }
            if (extras_.containsKey("isDisclose")) {
                isDisclose = extras_.getBoolean("isDisclose");
            }
            if (extras_.containsKey("type")) {
                mType = extras_.getInt("type");
            }
            if (extras_.containsKey("interactNoteBean")) {
                interactNoteBean = ((GetInteractNoteBean) extras_.getSerializable("interactNoteBean"));
            }
            if (extras_.containsKey("title")) {
                mTitleString = extras_.getString("title");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras whenever the intent is replaced, so the fields follow the newest intent
        // and not only the launching one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActivityMoveAddBase_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; both stay null when the
         * builder is made from a Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivityMoveAddBase_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), ActivityMoveAddBase_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivityMoveAddBase_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment takes precedence, then the platform fragment, so the launching
            // fragment receives the result. Without either, the base builder starts from the
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Each setter writes its extra under the key injectExtras_ reads and returns the builder
         * for chaining.
         */
        public ActivityMoveAddBase_.IntentBuilder_ islive(int islive) {
            return super.extra("islive", islive);
        }

        public ActivityMoveAddBase_.IntentBuilder_ RECEIVERACTION(String RECEIVERACTION) {
            return super.extra("RECEIVERACTION", RECEIVERACTION);
        }

        public ActivityMoveAddBase_.IntentBuilder_ interactTopicDetail(GetInteractTopicDetail interactTopicDetail) {
            return super.extra("GetInteractTopicDetail", interactTopicDetail);
        }

        public ActivityMoveAddBase_.IntentBuilder_ LiveID(int LiveID) {
            return super.extra("LiveID", LiveID);
        }

        public ActivityMoveAddBase_.IntentBuilder_ isDisclose(boolean isDisclose) {
            return super.extra("isDisclose", isDisclose);
        }

        public ActivityMoveAddBase_.IntentBuilder_ mType(int mType) {
            return super.extra("type", mType);
        }

        public ActivityMoveAddBase_.IntentBuilder_ interactNoteBean(GetInteractNoteBean interactNoteBean) {
            return super.extra("interactNoteBean", interactNoteBean);
        }

        public ActivityMoveAddBase_.IntentBuilder_ mTitleString(String mTitleString) {
            return super.extra("title", mTitleString);
        }

    }

}

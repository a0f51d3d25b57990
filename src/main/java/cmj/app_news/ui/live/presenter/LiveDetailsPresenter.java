/*
 * Drives the live-detail screen. bindPresenter fetches the live's details, keeps the first result
 * and, depending on its live state, starts either a countdown to the begin time or a repeating
 * five-minute timer. When the countdown ends, the presenter switches to the repeating timer and
 * reports state 1 to the view. Each time the repeating timer finishes, it restarts and posts one
 * flower for the user. The details and flower calls share one lazily built request carrying the
 * live id and user id, and onDetach drops the view and cancels whichever timer is current.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.CountDownTimerUtil;
import cmj.baselibrary.util.DateUtils;

import java.util.ArrayList;

public class LiveDetailsPresenter implements LiveDetailsActivityContract.Presenter {
    private LiveDetailsActivityContract.View view;
 
    /**
     * Holds the first element of the last details response; it stays null until bindPresenter's
     * call returns a non-empty list.
     */
    private GetLiveDetailsResult liveDetails;
    /**
     * Shared by bindPresenter, requestAddFlowers and sendFlower; whichever runs first builds it,
     * so the user id is read once at that moment and reused by every later call.
     */
    private ReqGetLiveDetails request;
    /**
     * 直播id
     */
    private String liveId;
    /**
     * Only one timer is kept at a time; startFlowerTimer overwrites the countdown here, so
     * onDetach cancels whichever timer is current.
     */
    private CountDownTimerUtil countDownTimer;

    public LiveDetailsPresenter(LiveDetailsActivityContract.View view,String liveId){
        this.view = view;
        this.liveId = liveId;
        view.setPresenter(this);
    }

    @Override
    public GetLiveDetailsResult getLiveDetailsData(){
        return liveDetails;
    }
    @Override
    public void requestAddDiscuss(ReqAddLiveDiscuss request){
        // A null request is ignored, and the response list is not used for anything.
        if(request == null) return;
        ApiClient.getApiClientInstance().addLiveDiscuss(request,new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }
    @Override
    public void requestAddFlowers(){
        if(request == null){
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdString());
        }
        ApiClient.getApiClientInstance().addLiveFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(view == null || result == null || !result.isSuccessRequest())
                    return;
                // On success the view is told one automatic flower was added; true marks this
                // timer-driven path, while sendFlower passes false with its own count.
                view.updateFlowerView(true,1);
            }
        }));
    }

    @Override
    public void sendFlower(int count){

        if(request == null){
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            request.setCount(count);
        }
        // The count is written to the shared request on every call and stays on that object for
        // later calls that reuse it.
        request.setCount(count);

        ApiClient.getApiClientInstance().sendFlower(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(view == null || result == null || !result.isSuccessRequest())
                    return;
                view.updateFlowerView(false,count);
            }
        }));
    }
    @Override
    public void bindPresenter() {
        // Without an id, no request is made and no timer starts.
        if(liveId == null) {
            view.showToastTips("直播不存在");
            return;
        }

        if(request == null){
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserIdString());
        }

        ApiClient.getApiClientInstance().getLiveDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDetailsResult> result) {
                // Reads only the first element; an empty result list or a detached view is skipped.
                if(view == null || result.isEmpty())
                    return;
                liveDetails = result.get(0);
                view.updateView();

                // State 0 counts down to the begin time and state 1 starts the repeating flower
                // timer; any other state starts no timer.
                if(liveDetails.getLivestate() == 0){
                    startCountdown(liveDetails.getBegintime());
                }else if (liveDetails.getLivestate() == 1){
                    startFlowerTimer();
                }

            }
        }));
    }
    private void startCountdown(String startTime){
        // The duration is the begin time in epoch milliseconds minus now, so a start five minutes
        // away gives about 300000 ms. onTick does nothing, so the 10000 ms interval only paces
        // unused ticks.
        countDownTimer = new CountDownTimerUtil(DateUtils.parseDate(startTime).getTime()-System.currentTimeMillis(),10000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Once the begin time is reached, the presenter moves into the same repeating
                // timer used for state 1 and reports state 1 to the view.
                startFlowerTimer();
                view.updateLiveState(1);
            }
        };
        countDownTimer.start();
    }
    private void startFlowerTimer(){
        // five minutes plus one second, ticking every second
        countDownTimer = new CountDownTimerUtil(301000L,1000) {
            @Override
            public void onTick(long l) {
                // Passes the remaining milliseconds, for example about 300000 one second after the
                // timer starts.
                view.updateTimerView(l);
            }

            @Override
            public void onFinish() {
                // The timer is restarted before the request so the cycle continues: roughly every
                // 301 seconds, one flower request is sent.
                countDownTimer.restart(301000L);
                requestAddFlowers();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDetach() {
        if(view != null)
            view = null;
        // Cancelling stops the timer callbacks, which all call the view, from firing after the
        // view has been dropped.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

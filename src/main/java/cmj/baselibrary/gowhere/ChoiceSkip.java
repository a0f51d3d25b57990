package cmj.baselibrary.gowhere;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqReadAdAddGold;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ToastUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 页面选择跳入 */
public class ChoiceSkip {

    /**
     * 跳转新闻 e
     */
    public static void openNewsLink(Context context,GetNewsListResult e){
        // A null item opens nothing.
        if (e!=null){
            // A mini program id wins over every other link. Ids of two characters or fewer fall
            // through to the VEER link and then to the link type.
            if (e.wx_mini_id!=null&&e.wx_mini_id.length()>2){
                //跳转到小程序
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = e.wx_mini_id;
                // Only the release build of the mini program is requested.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }else if (!TextUtils.isEmpty(e.veer)){
                //网页打开VEER链接
                Bundle bundle = new Bundle();
                // The web view route reads its target from the "message" extra. The second
                // WebMessage argument is fixed to true here, while openAdLink derives it from
                // isshowhead.
                bundle.putString("message", JsonService.Factory.getInstance().create()
                        .toJsonString(new WebMessage(e.veer,true)));
                UIRouter.getInstance().openUri(context, "zshb://app/ZXWebViewVC", bundle);
            }else {
                // Link types 0, 1, 2 and 10 share the plain news detail page. Any type not listed,
                // for example 3 or 9, matches no case and opens nothing.
                switch (e.linktype){
                    case 0:
                    case 1:
                    case 2:
                    case 10:             //新闻详情
                        // Plain news routes by newsid. Live, video and atlas items route by
                        // connectid, and the atlas and special pages receive both ids.
                        UIRouter.getInstance().openUri(context,"zshb://news/NewsDetailsVC?newsid="+e.newsid+"&isCloud="+e.isyun,null);
                        break;
                    case 4://直播新闻

                        UIRouter.getInstance().openUri(context,"zshb://news/LiveDetailsVC?liveid="+e.connectid,null);

                        break;
                    case 5://视频新闻
                        UIRouter.getInstance().openUri(context,"zshb://news/video_videodetails?vid="+e.connectid,null);

                        break;
                    case 6://图集
                        //跳转新闻图集详情

                        UIRouter.getInstance().openUri(context,"zshb://news/AtlasDetailsVC?id="+e.connectid+"&newsid="+e.newsid,null);

                        break;
                    case 7:

                         //转到摇摇

                        UIRouter.getInstance().openUri(context,"zshb://square/shakehome",null);

                        break;
                    case 8://专题类型

                        UIRouter.getInstance().openUri(context,"zshb://news/NewsSpecialVC?newsid="+e.newsid+"&id="+e.connectid,null);

                        break;
                    case 18:             //纠察类型新闻
                        // Type 18 reuses newsid as the pid of the government question detail page.
                        UIRouter.getInstance().openUri(context,"zshb://government/govern_question_detial?pid="+e.newsid,null);

                        break;
                }


            }





        }
    }


    /**
     * 跳转广告 AD
     */
    public static void openAdLink(Context context,GetAdListResult e){
        // A null ad does nothing, not even the gold request.
        if (e!=null){
            // The gold request runs asynchronously and does not hold up the navigation below.
            // Logged-out users skip it but still get the link opened.
            if (BaseApplication.getInstance().isLogin()){
                //已登录
                ReqReadAdAddGold req=new ReqReadAdAddGold();
                req.setAdid(e.getPid());
                req.setUserid(BaseApplication.getInstance().getUserIdString());
                // Only onProcessResultBean acts. The list callback is left empty.
                ApiClient.getApiClientInstance().readAdGold(req,new SimpleArrayCallBack<BaseArrayResult>(null, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // On success the server's msg text is shown in a white custom toast built
                        // from base_dialog_add_gold. A failed result shows nothing.
                        if (result.isSuccessRequest()){
                            View view= LayoutInflater.from(context).inflate(R.layout.base_dialog_add_gold,null,false);
                            TextView mText=view.findViewById(R.id.mTextView);
                            mText.setText(result.msg);
                            ToastUtils.setBgColor(Color.WHITE);
                            ToastUtils.showCustomShort(view);
                        }
                    }
                }));
            }
            //优先打开应用地址，其次打开网页或本地格式
            if (e.getSchemepath()!=null&&e.getSchemepath().length()>10){
                //跳转应用
                UIRouter.getInstance().openUri(context, e.getSchemepath(), null);
            }else{
                // Reached when the scheme path is null or at most 10 characters long; a longer
                // scheme path is opened directly as a router URI.
                try {
                    if (TextUtils.isEmpty(e.getUrl())){
                        // An empty URL opens nothing, although the gold request may already have
                        // been sent.
                        return;
                    }
                    // A "{" anywhere marks a local JSON link such as
                    // {"type":"newsdetail","id":12}. Anything else is opened as a web address.
                    if (!e.getUrl().contains("{")){
                        //http 格式
                        Bundle bundle = new Bundle();
                        // isshowhead equal to 1 maps to true; any other value maps to false.
                        bundle.putString("message", JsonService.Factory.getInstance().create()
                                .toJsonString(new WebMessage(e.getUrl(),e.getIsshowhead()==1?true:false)));
                        UIRouter.getInstance().openUri(context, "zshb://app/ZXWebViewVC", bundle);

                    }else {
                        //本地格式
                        String type=null;
                        // If "type" is read but "id" is missing, id stays 0 and the route opens
                        // with id=0. If "type" itself is missing, it stays null and openLinkByType
                        // opens nothing.
                        int id=0;
                        try {
                            JSONObject jb=new JSONObject(e.getUrl());
                            type=jb.getString("type");
                            id=jb.getInt("id");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // mOrderId and fxId are null here, so the detail routes get no oid or fxid
                        // parameters.
                        openLinkByType(context,type,id,null,null);
                    }

                }catch (Exception s){
                    // Any exception while building or opening the link is only printed.
                    s.printStackTrace();
                }
            }

        }
    }



    /** 根据类型跳转APP 页面  */
    public static void openLinkByType(Context context,String type,int id,String mOrderId,String fxId){
        try {
            // Switching on a null string throws NullPointerException, which the catch below only
            // prints, so a null type opens nothing. Unknown strings also match no case.
            switch (type){
                case "showlist":
                    UIRouter.getInstance().openUri(context,"zshb://square/showlist",null);
                    break;
                case  "livelist"://直播列表
                    UIRouter.getInstance().openUri(context,"zshb://news/livelist",null);
                    break;
                // Enroll, vote, survey and active lists all open the same active list page with
                // the given id.
                case  "enrolllist"://报名
                case  "votelist"://投票
                case  "surveylist"://调查
                case  "activelist":
                    UIRouter.getInstance().openUri(context,"zshb://square/activelist?id="+id,null);
                    break;

                case  "livedetail"://直播详情
                    UIRouter.getInstance().openUri(context,"zshb://news/LiveDetailsVC?liveid="+id,null);
                    break;
                case  "drawlist":     //摇一摇
                    UIRouter.getInstance().openUri(context,"zshb://square/shakehome",null);
                    break;
                case  "baoliao":      //报料列表
                    UIRouter.getInstance().openUri(context,"zshb://news/reportlist",null);
                    break;
                case  "baoliaodetail":
                    UIRouter.getInstance().openUri(context,"zshb://news/reportdetails?reportid="+id,null);
                    break;
                case  "drawdetail"://摇一摇详情
                    UIRouter.getInstance().openUri(context,"zshb://square/shakedetail?drawId="+id,null);
                    break;
                case  "newsdetail"://新闻详情
                    // Unlike openNewsLink, this route adds isFromAd=true and passes no isCloud.
                    UIRouter.getInstance().openUri(context,"zshb://news/NewsDetailsVC?isFromAd=true&newsid="+id,null);
                    break;
                // The four mall list types differ only in isgroup and isfirst. The "list" names
                // set isfirst=true and the "2" variants set it to false; "single" sets
                // isgroup=false and "group" sets it to true.
                case "singlelist":     //商品列表
                    UIRouter.getInstance().openUri(context,"zshb://mall/malllist?isgroup=false&isfirst=true&id="+id,null);
                    break;
                case "singlelist2":    //商品列表
                    UIRouter.getInstance().openUri(context,"zshb://mall/malllist?isgroup=false&isfirst=false&id="+id,null);
                    break;
                case "grouplist":     //拼团列表
                    UIRouter.getInstance().openUri(context,"zshb://mall/malllist?isgroup=true&isfirst=true&id="+id,null);
                    break;
                case "grouplist2":    //拼团列表
                    UIRouter.getInstance().openUri(context,"zshb://mall/malllist?isgroup=true&isfirst=false&id="+id,null);
                    break;
                // goodsdetail and singledetail open the same page, but only singledetail can carry
                // fxid.
                case  "goodsdetail"://商品详情
                    UIRouter.getInstance().openUri(context,"zshb://mall/productdetails?id="+id,null);
                    break;
                case  "singledetail"://商品详情 可带分享id
                    // fxid is appended only when fxId is non-null. For example, id 5 with fxId
                    // "a1" gives productdetails?id=5&fxid=a1.
                    UIRouter.getInstance().openUri(context,"zshb://mall/productdetails?id="+id+(fxId==null?"":"&fxid="+fxId),null);
                    break;
                case  "groupdetail"://拼团详情
                    // oid and fxid are each optional and appended in that order. For example, id 5
                    // with only fxId "a1" gives collagedetails?id=5&fxid=a1.
                    UIRouter.getInstance().openUri(context,"zshb://mall/collagedetails?id="+id+(mOrderId==null?"":"&oid="+mOrderId)+(fxId==null?"":"&fxid="+fxId),null);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}

/*
 * Builds a YtCore ShareData from a title, notes, image, video, target id and target URL, and hands
 * it to the caller, who shares it. The notes become the text with each "&nbsp;" turned into a
 * space; when the notes are empty the title is used. The image falls back to the app default, and
 * the publish time is today's date. In a target URL that contains "uid" or "userid", query values
 * are passed through Algorithm.DesEncrypt with a fixed key, and any parsing failure keeps the raw
 * URL.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.network.Algorithm;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareDataDialog {
    @SuppressLint("SimpleDateFormat")
    public static ShareData initShareData(Activity mActivity, String title, String notes, String shareUrl, final String targetUrl, String videoUrl, String targetId) {
        // YtCore is initialized on every call, before the data object is built.
        YtCore.init(mActivity);
        ShareData shareData = new ShareData();
        shareData.setAppShare(false);
        shareData.setTitle(title);
        if(!TextUtils.isEmpty(notes)) {
            // Each "&nbsp;" becomes a single space, e.g. "a&nbsp;b" gives "a b", and that result
            // is used for both text and description.
            Pattern p = Pattern.compile("&nbsp;");
            Matcher m = p.matcher(notes);
            StringBuffer sbr = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sbr, " ");
            }
            m.appendTail(sbr);
            shareData.setText(sbr.toString());
            shareData.setDescription(sbr.toString());
        }else {
            shareData.setText(title);
            shareData.setDescription(title);
        }

        // image type 1: network image
        if (!TextUtils.isEmpty(shareUrl)) {
            shareData.setImage(1, shareUrl);
        } else {
            shareData.setImage(1,App.defaultShareImg);
        }
        if (videoUrl!= null &&!TextUtils.isEmpty(videoUrl)) {
            shareData.setVideoUrl(videoUrl);
        }
        // The publish time is the current date in the default time zone, formatted like
        // 2000-01-31.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
        shareData.setTargetId(targetId);
        if(null != targetUrl){
            try {
                // These are plain substring checks, so they also match path text or other
                // parameter names containing "uid".
                if((targetUrl.contains("uid"))|| targetUrl.contains("userid")){
                    if(targetUrl.contains("&")){
                        // targetUrl1 is everything before the first '&' and targetUrl2 everything
                        // after it.
                        String[] spStr = targetUrl.split("&");
                        String targetUrl1 = spStr[0];
                        String targetUrl2 = targetUrl.substring(targetUrl.indexOf("&") + 1);
                        // When the id is in the first parameter, only that value is encrypted. For
                        // example, with "path?uid=5&x=1", the JSON string form of "5" (the value
                        // in quotes) is encrypted and "&x=1" is appended unchanged.
                        if((targetUrl1.contains("uid"))|| targetUrl1.contains("userid")){
                            String[] spStr1 = targetUrl1.split("\\?");
                            String[] spStr2 = spStr1[1].split("=");
                            String spStr2_u = spStr2[0];
                            String spStr2_s = spStr2[1];
                            shareData.setTargetUrl(spStr1[0] + "?" + spStr2_u + "=" + Algorithm.DesEncrypt(JSON.toJSONString(spStr2_s),"KEY_HERE") + targetUrl.substring(targetUrl.indexOf("&")));
                            return shareData;
                        }
                        if(targetUrl2.contains("&")){
                            String[] spStr3 = targetUrl2.split("&");
                            String targetUrl3 ="";
                            // Each later parameter whose text contains userid or uid has its value
                            // encrypted, and the rest are copied; all are rejoined with '&'.
                            for (int i = 0; i < spStr3.length; i++) {
                                if(spStr3[i].contains("userid")||spStr3[i].contains("uid")){
                                    String[] s3 = spStr3[i].split("=");
                                    String s3_key = s3[0];
                                    String s3_value = s3[1];

                                    spStr3[i] = s3_key+"="+Algorithm.DesEncrypt(JSON.toJSONString(s3_value),"KEY_HERE");
                                }
                                targetUrl3 += (i > 0 ? "&" : "") + spStr3[i];
                            }
                            shareData.setTargetUrl(targetUrl1 + "&" + targetUrl3);
                            return shareData;
                        }else{
                            // Only one parameter follows the first '&'. Since the id text was
                            // found in the URL but not in the first segment, this parameter is
                            // encrypted without checking its name.
                            String[] spStr3 = targetUrl2.split("=");
                            String spStr3_s1 = spStr3[0];
                            String spStr3_s2 = spStr3[1];
                            shareData.setTargetUrl(targetUrl1 + "&" + spStr3_s1 + "=" + Algorithm.DesEncrypt(JSON.toJSONString(spStr3_s2),"KEY_HERE"));
                            return shareData;
                        }


                    }else if(targetUrl.contains("?")){
                        // A single query parameter with no '&': its value is encrypted and the
                        // base and key are kept.
                        String[] spStr = targetUrl.split("\\?");
                        String targetUrl1 = spStr[0];
                        String targetUrl2 = spStr[1];
                        String[] spStr2 = targetUrl2.split("=");
                        String spStr2_key = spStr2[0];
                        String spStr2_value = spStr2[1];
                        shareData.setTargetUrl(targetUrl1 + "?" + spStr2_key + "=" + Algorithm.DesEncrypt(JSON.toJSONString(spStr2_value),"KEY_HERE"));
                        return shareData;
                    }else {
                        shareData.setTargetUrl(targetUrl);
                        return shareData;
                    }
                }else{
                    shareData.setTargetUrl(targetUrl);
                    return shareData;
                }
            } catch (Exception e) {
                shareData.setTargetUrl(targetUrl);
                return shareData;
            }
        }
        // With a null target URL, no target URL is set at all.
        return shareData;
    }



}

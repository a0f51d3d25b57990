package com.fenvatro.hbrb.adapter;

/**
 * 新闻列表头部及金币商城的轮播图适配器，页面由调用者做好后交给 notifyDataSetChanged(views)。
 */
public class PictureAdapter extends HomePictureAdapter {
}

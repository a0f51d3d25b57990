package com.fenvatro.hbrb.adapter;

/**
 * 生活首页（及奖品一览）轮播图适配器，页面由调用者做好后交给 notifyDataSetChanged(views)。
 */
public class LifeHomePictureAdapter extends HomePictureAdapter {
}

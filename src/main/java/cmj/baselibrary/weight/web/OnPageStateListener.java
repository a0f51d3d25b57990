/*
 * Page load start and finish callbacks that TWebViewClient forwards when given one.
 */
package cmj.baselibrary.weight.web;

/**
 * 网页开始、结束加载
 */
public interface OnPageStateListener {

    void onPageStarted();

    void onPageFinished();
}

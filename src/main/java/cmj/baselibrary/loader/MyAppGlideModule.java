/*
 * Glide module that sets default request options to decode with RGB_565 while preferRgb565 is
 * true, which is the default. Otherwise it leaves Glide's base options.
 */
package cmj.baselibrary.loader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide扩展 模块配置
 * */
public class MyAppGlideModule extends AppGlideModule {
    private boolean preferRgb565=true;

    public boolean getPreferRgb565() {
        return preferRgb565;
    }

    /**
     * This has an effect only if it is set before Glide calls applyOptions during initialization.
     */
    public void setPreferRgb565(boolean preferRgb565) {
        this.preferRgb565 = preferRgb565;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (preferRgb565){
            //控制首选RGB565默认值
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        }else {
            super.applyOptions(context, builder);
        }
    }
}

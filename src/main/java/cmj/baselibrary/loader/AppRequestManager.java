/*
 * Adds nothing to Glide's RequestManager; every call goes to the superclass, so only the runtime
 * type differs.
 */
package cmj.baselibrary.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager type GlideFacade hands out. Glide creates request managers of this type only
 * when a request manager factory for it is registered (as a generated Glide module does); with
 * Glide's default factory the casts in GlideFacade fail.
 */
public class AppRequestManager extends RequestManager {

    /**
     * Takes exactly the four arguments of RequestManager's constructor, so a request manager
     * factory can build it the same way Glide builds its own.
     */
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}

/*
 * A centered gray text view with 18 dp of vertical padding, used as the pull-to-refresh header;
 * its text is set here to the initial prompt and changed by nothing in this class.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 下拉刷新的头部：一行居中的提示文字，刷新布局按下拉的进度换成“下拉刷新”“释放刷新”“正在刷新...”
 */
public class RefreshHeaderView extends AppCompatTextView {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18 dp in pixels, truncated, which is 54 px at density 3.0.
        int padding = (int) (18 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setTextSize(13);
        setText("下拉刷新");
    }
}

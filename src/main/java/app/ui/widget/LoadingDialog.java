/*
 * Full-screen loading dialog with three stacked images that centres the middle image vertically
 * between the other two. The window is centred and fully opaque, dims what lies behind by 0.32,
 * and matches the parent in both directions. adjustLayout reads the views' positions and sizes, so
 * it runs from onShow rather than from the constructor.
 */
package app.ui.widget;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog implements DialogInterface.OnShowListener {

    public ImageView topImage;
    public ImageView middleImage;
    public ImageView bottomImage;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingViewStyle);
        setContentView(LayoutIds.loading_iamge_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 1f;
        params.dimAmount = 0.32f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        topImage = findViewById(R.id.im_launch1);
        middleImage = findViewById(R.id.im_launch2);
        bottomImage = findViewById(R.id.im_launch3);
        setOnShowListener(this);
    }

    public void adjustLayout() {
        // The cast requires the middle image's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        android.widget.RelativeLayout.LayoutParams middleImageParams = (android.widget.RelativeLayout.LayoutParams)
                middleImage.getLayoutParams();

        // 中间图片的位置计算
        int topImageBottom = topImage.getBottom();
        int middleImageHeight = middleImage.getHeight();
        int bottomImageTop = bottomImage.getTop();
        // Example: top image bottom 100, middle height 40 and bottom image top 300 give spacing
        // 160 and a top margin of 80, splitting the free space equally. A gap smaller than the
        // middle image gives a negative margin.
        int spacing = bottomImageTop - topImageBottom - middleImageHeight;
        middleImageParams.topMargin = spacing / 2;
        middleImage.setLayoutParams(middleImageParams);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        adjustLayout();
    }
}

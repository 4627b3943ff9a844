/*
 * Centred dialog with a title text view that dims what lies behind by 0.32; unlike LoadingDialog,
 * it keeps its layout's size. Text is set from a String via setTitleText or from a resource id via
 * the setTitle override. The override writes to the layout's text view instead of the window
 * title.
 */
package app.ui.widget;

import app.res.LayoutIds;
import com.tencent.tmgp.syriro.perfecttower.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TitleDialog extends Dialog {

    public TitleDialog(@NonNull Context context) {
        super(context, R.style.LoadingViewStyle);
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.loading_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 1f;
        params.dimAmount = 0.32f;
        window.setAttributes(params);
    }

    public void setTitleText(String message) {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(message);
    }

    @Override
    public void setTitle(int message) {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(message);
    }
}

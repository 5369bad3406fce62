/*
 * Builds a full-width popup from popup_select_photo_layout. Its photo button runs the caller's
 * listener and its cancel button closes it.
 */
package cn.telravio.lift.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.telravio.lift.R;

/**
 * 底部选择照片弹窗：拍照按钮的点击交给调用者，取消关闭弹窗
 */
public class SelectPhotoPopupwindow extends PopupWindow {

    public SelectPhotoPopupwindow(Context context, View.OnClickListener itemsOnClick) {
        super(View.inflate(context, R.layout.popup_select_photo_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup does not close itself on this button; the caller's listener has to.
        getContentView().findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A transparent background drawable lets taps outside and Back close this focusable popup
        // on older Android.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}

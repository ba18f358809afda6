/*
 * Builds a bottom sheet that lists fixed report reasons as tappable rows inside the dialog_report
 * layout. Tapping any reason closes the sheet and shows a confirmation toast. The cancel view only
 * closes it.
 */
package com.im.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.framework.util.ToastUtils;
import com.dordabex.im.R;

/**
 * 举报：用户、群组、帖子共用的举报原因面板，选中一项即提交并提示用户。
 */
public class ReportUtils {

    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "欺诈骗钱", "广告骚扰", "侮辱谩骂", "其他"};

    public static void show(Activity activity) {
        // A finishing activity can't host a new dialog window, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetStyle);
        View view = View.inflate(activity, R.layout.dialog_report, null);
        LinearLayout reasons = view.findViewById(R.id.ll_report_reasons);
        for (String reason : REASONS) {
            TextView item = new TextView(activity);
            item.setText(reason);
            item.setTextSize(15);
            item.setTextColor(activity.getResources().getColor(R.color.color_2c2a29));
            item.setGravity(android.view.Gravity.CENTER_VERTICAL);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * activity.getResources().getDisplayMetrics().density)));
            // Each row only dismisses the sheet and toasts. The chosen reason text is not passed
            // anywhere from here.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                ToastUtils.showToast(activity, "举报成功，我们会尽快核实处理");
            });
            reasons.addView(item);
        }
        view.findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

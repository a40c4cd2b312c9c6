/*
 * Shows a dissipation reminder with the starting reading, the current reading in kPa and the
 * elapsed time, and a finish button that notifies DissipationReminderDialogEvent. initShow shows
 * the dialog and records the start time and reading. Later updateTime calls refresh the current
 * reading and the elapsed seconds measured from that start time, so initShow must come first to
 * set startDate.
 */
package com.my.jingtanyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.utils.CommonUtils;

import java.util.Date;

public class DissipationReminderDialog extends Dialog implements  View.OnClickListener {
    Context mContext;
    DissipationReminderDialogEvent event;
    private Date startDate, nowDate;
    private Button finish;
    private TextView start_num_tv, now_num_tv, count_time_tv;
    private String startNum,nowNum;

    public DissipationReminderDialog(Context context,DissipationReminderDialogEvent event) {
        super(context, R.style.user_dialog);
        this.event = event;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dissipation_reminder_dialog);
        start_num_tv = findViewById(R.id.start_num_tv);
        now_num_tv = findViewById(R.id.now_num_tv);
        count_time_tv = findViewById(R.id.count_time_tv);

        finish = findViewById(R.id.finish);
        finish.setOnClickListener(this);

//        背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        this.setCanceledOnTouchOutside(false);
        getWindow().setAttributes(wl);

        // On the first show, onCreate runs inside the show() call at the start of initShow, before
        // startNum and nowNum are assigned. These lines therefore show the earlier values without
        // the kPa unit, and initShow overwrites both views right after.
        start_num_tv.setText(startNum);
        now_num_tv.setText(nowNum);

    }

    public void initShow(String startDissipation) {
        // show() comes first so the views exist before they are written, and startDate is taken
        // after it. Example: initShow("12.5") puts 12.5kPa in both reading fields and 0s in the
        // timer.
        show();
        startDate = new Date();
        startNum = startDissipation;
        nowNum = startDissipation;
        if (start_num_tv != null) {
            start_num_tv.setText(startDissipation+"kPa");
        }
        if (now_num_tv != null) {
            now_num_tv.setText(startDissipation+"kPa");
        }
        if (count_time_tv != null) {
            nowDate = new Date();
            count_time_tv.setText("0s");
        }
    }

    public void updateTime(String dissipationStr) {
        if (now_num_tv != null) {
            now_num_tv.setText(dissipationStr+"kPa");
        }
        if (count_time_tv != null) {
            nowDate = new Date();
            // The elapsed value is CommonUtils.calDateDifferent between startDate and the current
            // time, with "s" appended.
            count_time_tv.setText(CommonUtils.calDateDifferent(startDate, nowDate)+"s");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.finish:
                if(event != null){
                    event.onFinish();
                }
                this.dismiss();
                break;
        }
    }

    public interface DissipationReminderDialogEvent{
        void onFinish();
    }
}

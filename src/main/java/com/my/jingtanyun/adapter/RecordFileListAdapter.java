/*
 * Shows record files with a kind label, a readable size, a date and an action area with delete,
 * share and open buttons, and forwards taps to ActionEvent callbacks. The file an action concerns
 * is the adapter-wide selectedPosition, not the tapped row, so the owner must set it and the
 * listener first. Delete needs confirmation in a dialog, while share and open fire at once.
 */
package com.my.jingtanyun.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.RecordFile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordFileListAdapter extends BaseQuickAdapter<RecordFile, BaseViewHolder> {
    /**
     * 1 hides delete on every row bound afterwards; other values leave it as the layout has it.
     */
    private int type=0;
    private Context mContext;
    private Integer selectedPosition;
    private ActionEvent actionEventListener;

    public void setType(int type) {
        this.type = type;
    }

    public void setActionEventListener(ActionEvent actionEventListener) {
        this.actionEventListener = actionEventListener;
    }

    public ActionEvent getActionEventListener() {
        return actionEventListener;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface ActionEvent{
        public void onShare(int position);
        public void onOpen(int position);
        public void onDelete(int position);
    }

    public RecordFileListAdapter(List<RecordFile> data, Context context) {
        super(R.layout.file_list_item,data);
        mContext= context;
    }
    public Context getmContext(){
        return mContext;
    }
    public Integer getSelectedPosition(){
        return this.selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordFile item) {

        // equals(0) compares against a boxed Integer, so only a type of exactly 0 is labelled as
        // text; every other value gets the image label.
        if(item.getType().equals(0)) {
            helper.setText(R.id.type, "文本");
        } else {
            helper.setText(R.id.type, "图片");
        }
        // Each pattern keeps at least one integer digit and a fixed number of decimals: two for
        // megabytes and one for kilobytes.
        DecimalFormat decimalFormat_1=new DecimalFormat("######0.00");
        DecimalFormat decimalFormat_2=new DecimalFormat("######0.0");
        // The strict greater-than comparisons set the bands: 3145728 bytes gives 3.00m, 1536 gives
        // 1.5kb, exactly 1048576 gives 1024.0kb, and exactly 1024 stays 1024b. Multiplying by 1.0
        // makes the division floating point, so fractions are kept.
        String  num = item.getSize() > 1024*1024 ? decimalFormat_1.format((item.getSize() * 1.0)/(1024*1024)) + "m"
                : item.getSize() > 1024 ? decimalFormat_2.format((item.getSize() * 1.0)/1024) + "kb"
                : item.getSize() +  "b";

        helper.setText(R.id.size,num);
        // Seconds since the epoch are turned into milliseconds and printed as year.month.day in
        // the default time zone.
        helper.setText(R.id.time,new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.valueOf(item.getTime())*1000)));
        // Only an explicit true shows the action area; null counts as unselected.
        if (item.getSelected()!=null && item.getSelected()){
            helper.setGone(R.id.action_view,true);
        }
        else {
            helper.setGone(R.id.action_view,false);
        }
        TextView delete = helper.getView(R.id.delete);
        TextView share_file = helper.getView(R.id.share_file);
        TextView open_file = helper.getView(R.id.open_file);
        // type is adapter-wide, so this applies to every row bound while it is 1, and nothing here
        // shows delete again.
        if(type==1){
            delete.setVisibility(View.GONE);
        }
        // One listener serves all three buttons and dispatches on view id.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        delete.setOnClickListener(childItemOnClickListener);
        share_file.setOnClickListener(childItemOnClickListener);
        open_file.setOnClickListener(childItemOnClickListener);
    }

    public static class ChildItemOnClickListener implements View.OnClickListener {
        private RecordFileListAdapter recordFileListAdapter;

        ChildItemOnClickListener(RecordFileListAdapter recordFileListAdapter){
            this.recordFileListAdapter=recordFileListAdapter;
        }
        @Override
        public void onClick(View v) {
            // Taps before a selection is made are dropped; the listener is called without a check,
            // so it must be set.
            if(this.recordFileListAdapter.getSelectedPosition()==null)return;
            switch (v.getId()){
                case  R.id.delete :
                    AlertDialog.Builder builder = new AlertDialog.Builder(recordFileListAdapter.getmContext());
                    builder.setTitle("删除文件");
                    builder.setMessage("确认删除？");
                    builder.setPositiveButton("确认",new ChildItemClickDialogOnClickListener(recordFileListAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // selectedPosition is read when confirm is pressed, not when delete
                            // was tapped.
                            ChildItemOnClickListener.this.recordFileListAdapter.getActionEventListener().onDelete(ChildItemOnClickListener.this.recordFileListAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",new ChildItemClickDialogOnClickListener(recordFileListAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                // Share and open skip the dialog and act on the current selection straight away.
                case  R.id.share_file :
                    this.recordFileListAdapter.getActionEventListener().onShare(this.recordFileListAdapter.getSelectedPosition());
                    break;
                case  R.id.open_file :
                    this.recordFileListAdapter.getActionEventListener().onOpen(this.recordFileListAdapter.getSelectedPosition());
                    break;
            }

        }
    }
    /**
     * Base for the dialog buttons; its own onClick is empty, and the anonymous subclasses above
     * override it.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private RecordFileListAdapter recordFileListAdapter;
        ChildItemClickDialogOnClickListener(RecordFileListAdapter recordFileListAdapter){
            this.recordFileListAdapter=recordFileListAdapter;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

}

/*
 * Binds each HoleSiteRecord to a record_list_item row showing its number, director, depth and
 * date, and forwards taps on the row's four buttons to an ActionEvent listener supplied by the
 * caller. The type field decides which buttons appear, and the item's selected flag shows or hides
 * the action area. All buttons report the adapter-wide selectedPosition rather than their own row,
 * so the caller must set both the listener and the selected position before taps do anything.
 * Delete asks for confirmation in an AlertDialog before it is reported.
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
import com.my.jingtanyun.model.HoleSiteRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<HoleSiteRecord, BaseViewHolder> {

    private Context mContext;
    /**
     * Position handed to every callback; while it is null, every button tap is ignored. It is not
     * derived from the tapped row, so the caller keeps it in step with the selected item.
     */
    private Integer selectedPosition;
    /**
     * Display mode read in convert: 0 makes the delete button visible, 1 and 2 make the continue
     * button visible, and 2 also removes the director view.
     */
    int type=0;

    private ActionEvent actionEventListener;

    public RecordListAdapter(List<HoleSiteRecord> data,Context context) {
        super(R.layout.record_list_item, data);
        this.mContext=context;
    }

    public void setType(int type){
        this.type=type;
    }

    public void setActionEventListener(ActionEvent actionEventListener){
        this.actionEventListener=actionEventListener;
    }

    public ActionEvent getActionEventListener(){
        return this.actionEventListener;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public Context getmContext() {
        return mContext;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, HoleSiteRecord item) {
        helper.setText(R.id.num, "第"+item.getNum()+"次");
        helper.setText(R.id.director,item.getDirector());
        helper.setText(R.id.depth,item.getDepth().toString()+"m");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // The time value is treated as whole seconds: intValue drops any fraction, and widening to
        // long before multiplying by 1000 keeps the product from overflowing int, e.g.
        // 2,000,000,000 s becomes 2,000,000,000,000 ms.
        Date date = new Date(Long.valueOf(item.getTime().intValue())*1000L);
        helper.setText(R.id.time, formatter.format(date));

        // BaseQuickAdapter's setGone shows the view when given true and removes it from layout
        // when given false, so the action area appears only for selected items; a null flag counts
        // as unselected.
        if(item.getSelected()!=null&&item.getSelected()){
            helper.setGone(R.id.action_view, true);
        }else {
            helper.setGone(R.id.action_view, false);
        }

        if(this.type==0) {
            helper.setVisible(R.id.delete,true);
        }
        if(this.type==1||this.type==2) {
            helper.setVisible(R.id.continue_btn,true);

        }
        // The director text is still set above; type 2 only takes the view out of the layout.
        if(this.type==2) {
            helper.setGone(R.id.director,false);
        }

        TextView viewDetails=  helper.getView(R.id.view_details);
        TextView playData=helper.getView(R.id.playback_data);
        TextView continueBtn=helper.getView(R.id.continue_btn);
        TextView deleteBtn=helper.getView(R.id.delete);

        // One listener is created per bind and shared by the four buttons; it tells them apart by
        // view id.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        viewDetails.setOnClickListener(childItemOnClickListener);
        playData.setOnClickListener(childItemOnClickListener);
        continueBtn.setOnClickListener(childItemOnClickListener);
        deleteBtn.setOnClickListener(childItemOnClickListener);

        // Only the label differs; both labels lead to the same onPlayBack callback.
        if(item.getIsUnderConstruction()){
            playData.setText("实时直播");
        }else {
            playData.setText("回放数据");
        }

    }

    /**
     * Maps a button's view id to the matching ActionEvent method, passing the adapter's
     * selectedPosition rather than the position of the row that was clicked.
     */
    public static class ChildItemOnClickListener implements View.OnClickListener {
        private RecordListAdapter recordListAdapter;

        ChildItemOnClickListener(RecordListAdapter recordListAdapter) {
            this.recordListAdapter = recordListAdapter;
        }

        @Override
        public void onClick(View v) {
            if (recordListAdapter.getSelectedPosition() == null) {
                return;
            }
            switch (v.getId()) {
                //点击查看记录详情
                case R.id.view_details:
                    recordListAdapter.getActionEventListener().onDetail(recordListAdapter.getSelectedPosition());
                    break;
                case R.id.playback_data:
                    recordListAdapter.getActionEventListener().onPlayBack(recordListAdapter.getSelectedPosition());
                    break;
                case R.id.continue_btn:
                    recordListAdapter.getActionEventListener().onContinue(recordListAdapter.getSelectedPosition());
                    break;
                case R.id.delete:
                    // Delete is not reported at once: the positive button calls onDelete, the
                    // negative button only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(recordListAdapter.getmContext());
                    //设置对话框标题
                    builder.setTitle("删除施工记录");
                    //设置对话框提示信息
                    builder.setMessage("确认删除？");
                    //点击确定按钮，设置监听器
                    builder.setPositiveButton("确认", new ChildItemClickDialogOnClickListener(recordListAdapter) {
                        // selectedPosition is read again when confirm is pressed, so a change made
                        // while the dialog is open changes which position is passed to onDelete.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击对话框的确认按钮，执行删除当前行数据
                            recordListAdapter.getActionEventListener().onDelete(recordListAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });

                    //点击取消按钮，关闭对话框，不删除
                    builder.setNegativeButton("取消", new ChildItemClickDialogOnClickListener(recordListAdapter) {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                    break;
            }
        }
    }

    /**
     * Base type for the dialog button listeners; its own onClick does nothing, and both dialog
     * buttons use anonymous subclasses that override it.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener {
        private RecordListAdapter recordListAdapter;

        ChildItemClickDialogOnClickListener(RecordListAdapter recordListAdapter) {
            this.recordListAdapter = recordListAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Callbacks the host implements; each receives the adapter's selectedPosition unboxed from its
     * Integer field to an int.
     */
    public interface ActionEvent{
        public void onPlayBack(int position);
        public void onDelete(int position);
        public void onDetail(int position);
        public void onContinue(int position);
    }
}

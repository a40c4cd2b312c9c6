/*
 * Binds each HoleSite to a site_list_item row with its name, depth, date and director, and
 * forwards taps on five buttons to an ActionEvent listener supplied by the caller. The type field
 * decides whether a row offers delete, new-record or project-merge actions, and the item's
 * selected flag shows or hides the action area. All buttons share one ChildItemOnClickListener
 * that ignores taps until setSelectedPosition has received a non-null value, then reports that
 * adapter-wide position, not the tapped row's. Delete goes through a confirmation AlertDialog
 * before onDelete is called.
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
import com.my.jingtanyun.model.HoleSite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SiteListAdapter extends BaseQuickAdapter<HoleSite, BaseViewHolder> {

    private Context mContext;
    /**
     * Shared position passed to every callback; while null, all button taps are ignored.
     */
    private Integer selectedPosition;
    /**
     * Display mode: 1 hides delete and shows new_record, 2 removes the director view and shows
     * merge_project; any other value leaves those buttons untouched here and fills in the director
     * text.
     */
    int type=0;

    private ActionEvent actionEventListener;

    public SiteListAdapter(List<HoleSite> data,Context context) {
        super(R.layout.site_list_item, data);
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
    protected void convert(BaseViewHolder helper, HoleSite item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.depth,item.getDepth().toString()+"m");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // The time value is taken as seconds; converting to long before multiplying by 1000 avoids
        // int overflow, e.g. 2,000,000,000 s becomes 2,000,000,000,000 ms.
        Date date = new Date(Long.valueOf(item.getTime().intValue())*1000L);
        helper.setText(R.id.time, formatter.format(date));

        // setGone shows the view for true and removes it from layout for false; a null selected
        // flag counts as unselected.
        if(item.getSelected()!=null&&item.getSelected()){
            helper.setGone(R.id.action_view, true);
        }else {
            helper.setGone(R.id.action_view, false);
        }
        TextView deleteBtn=helper.getView(R.id.delete);
        TextView viewDetails=  helper.getView(R.id.view_details);
        TextView playData=helper.getView(R.id.playback_data);
        TextView addRecord=helper.getView(R.id.new_record);
        TextView projectMerge=helper.getView(R.id.merge_project);


        if(type==1){
            deleteBtn.setVisibility(View.GONE);
            addRecord.setVisibility(View.VISIBLE);

        }
        // The director text is written only outside type 2; in type 2 the view is removed from
        // layout instead.
        if(type==2){
            helper.setGone(R.id.director,false);
            projectMerge.setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.director,item.getDirector());
        }

        // One listener per bind, shared by the five buttons and told apart by view id.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        deleteBtn.setOnClickListener(childItemOnClickListener);
        viewDetails.setOnClickListener(childItemOnClickListener);
        playData.setOnClickListener(childItemOnClickListener);
            // Only the new_record label depends on the finished flag; both labels trigger
            // onNewRecode.
            if(item.getFinished()) {
                addRecord.setText("再次作业");
            } else {
                addRecord.setText("开始作业");
            }
        addRecord.setOnClickListener(childItemOnClickListener);
        projectMerge.setOnClickListener(childItemOnClickListener);
    }

    /**
     * Maps a button's view id to the matching ActionEvent method, passing the adapter's
     * selectedPosition instead of the clicked row's position.
     */
    public static class ChildItemOnClickListener implements View.OnClickListener {
        private SiteListAdapter siteListAdapter;

        ChildItemOnClickListener(SiteListAdapter siteListAdapter) {
            this.siteListAdapter = siteListAdapter;
        }

        @Override
        public void onClick(View v) {
            if (siteListAdapter.getSelectedPosition() == null) {
                return;
            }
            switch (v.getId()) {
                //点击查看子项
                case R.id.view_details:
                    siteListAdapter.getActionEventListener().onDetail(siteListAdapter.getSelectedPosition());
                    break;
                case R.id.playback_data:
                    siteListAdapter.getActionEventListener().onPlayBack(siteListAdapter.getSelectedPosition());
                    break;
                case R.id.new_record:
                    siteListAdapter.getActionEventListener().onNewRecode(siteListAdapter.getSelectedPosition());
                    break;
                case R.id.merge_project:
                    siteListAdapter.getActionEventListener().onMergeProject(siteListAdapter.getSelectedPosition());
                    break;
                case R.id.delete:
                    // Delete is reported only from the dialog's positive button; the negative
                    // button just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(siteListAdapter.getmContext());
                    //设置对话框标题
                    builder.setTitle("删除孔位");
                    //设置对话框提示信息
                    builder.setMessage("确认删除？");
                    //点击确定按钮，设置监听器
                    builder.setPositiveButton("确认", new ChildItemClickDialogOnClickListener(siteListAdapter) {
                        // selectedPosition is read when confirm is pressed, not when delete was
                        // tapped, so a change made meanwhile changes the position passed to
                        // onDelete.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击对话框的确认按钮，执行删除当前行数据
                            siteListAdapter.getActionEventListener().onDelete(siteListAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });

                    //点击取消按钮，关闭对话框，不删除
                    builder.setNegativeButton("取消", new ChildItemClickDialogOnClickListener(siteListAdapter) {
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
     * Base type for the dialog button listeners; its onClick is empty, and both buttons use
     * anonymous subclasses that override it.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener {
        private SiteListAdapter siteListAdapter;

        ChildItemClickDialogOnClickListener(SiteListAdapter siteListAdapter) {
            this.siteListAdapter = siteListAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Host callbacks, each given selectedPosition unboxed to an int; onNewRecode serves both
     * new_record labels.
     */
    public interface ActionEvent{
        public void onPlayBack(int position);
        public void onDelete(int position);
        public void onDetail(int position);
        public void onNewRecode(int position);
        public void onMergeProject(int position);
    }
}

/*
 * Renders message rows: a category label and icon from the item type, a coloured status text, the
 * title, a footer with contact and date, an accept/refuse area and a delete button. Row taps and
 * delete report the holder's own adapter position, while accept and refuse report the adapter-wide
 * selectedPosition, which the owner must set first. Delete asks for confirmation before calling
 * onDelete; the other actions call the listener straight away. Holders are kept out of recycling,
 * so view state set for one item is not carried into another item's row.
 */
package com.my.jingtanyun.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    private Context mContext;
    private Integer selectedPosition;
    private ActionEvent actionEventListener;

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
        public void onItemClick(int position);
        public void onDelete(int position);
        public void onAccept(int position);
        public void onRefuse(int position);
    }

    public NewsListAdapter(List<News> data,Context context) {
        super(R.layout.news_item,data);
        mContext= context;
    }
    public Context getmContext(){
        return mContext;
    }
    public Integer getSelectedPosition(){
        return this.selectedPosition;
    }
    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // Because this holder is never put back in the recycle pool, the colours and visibility
        // set below stay with this item, at the cost of creating rows instead of reusing them.
        helper.setIsRecyclable(false);
        int type = item.getType();

        // Types 0 and 2 share the apply label and icon, and type 1 gets the progress ones; any
        // other value keeps what the layout inflates.
        switch (type) {
            case 0:
                helper.setText(R.id.type,"申请消息");
                helper.setImageResource(R.id.icon,R.drawable.new_apply);
                break;
            case 1:
                helper.setText(R.id.type,"进度提醒");
                helper.setImageResource(R.id.icon,R.drawable.new_progress);
                break;
            case 2:
                helper.setText(R.id.type,"申请消息");
                helper.setImageResource(R.id.icon,R.drawable.new_apply);
                break;
        }
        // Status 1 and status 2 each set both colour and text; any other status only clears the
        // text and leaves the layout's colour.
        if (item.getStatus()==1){

            helper.setTextColor(R.id.status, Color.parseColor("#246CFF"));
            helper.setText(R.id.status,"已同意");

        }else if(item.getStatus()==2){

            helper.setTextColor(R.id.status, Color.parseColor("#FE5A5A"));
            helper.setText(R.id.status,"已拒绝");

        } else {
            helper.setText(R.id.status,"");
        }

        // Accept/refuse actions only for pending requests not sent by the user
        helper.setGone(R.id.action_view,false);
        // Type 1 rows never show the action area, and qualifying rows show it only when their
        // selected flag is true; a null flag counts as not selected.
        if(item.getStatus()==0 && !item.getIsUser() && item.getType()!=1){
            if (item.getSelected()!=null && item.getSelected()){
                helper.setGone(R.id.action_view,true);
            }
            else {
                helper.setGone(R.id.action_view,false);
            }
        }



        helper.setText(R.id.content,item.getTitle());
        // getTime holds seconds, which are multiplied by 1000 to get milliseconds and formatted in
        // the device's default time zone; for example, 86400 becomes 86400000 ms, which prints as
        // 1970.01.02 in UTC.
        helper.setText(R.id.footer,"联系方式："+item.getContact()+"，申请日期："+new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.valueOf(item.getTime())*1000)));
        LinearLayout new_item = helper.getView(R.id.new_item);
        Button btnDelete = helper.getView(R.id.btnDelete);
        new_item.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time rather than selectedPosition, so a row
                // tap works without any selection.
                actionEventListener.onItemClick(helper.getAdapterPosition());

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The position is taken before the dialog opens, so onDelete gets the row that was
                // tapped even if the list shifts while the user decides.
                Integer position = helper.getAdapterPosition();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("删除消息");
                builder.setMessage("确认删除？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionEventListener.onDelete(position);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        TextView refuse = helper.getView(R.id.refuse);
        TextView accept = helper.getView(R.id.accept);
        // Unlike the row and delete handlers, accept and refuse go through this listener and act
        // on selectedPosition.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        refuse.setOnClickListener(childItemOnClickListener);
        accept.setOnClickListener(childItemOnClickListener);
    }
    public static class ChildItemOnClickListener implements View.OnClickListener {
        private NewsListAdapter newsListAdapter;

        ChildItemOnClickListener(NewsListAdapter newsListAdapter){
            this.newsListAdapter=newsListAdapter;
        }
        @Override
        public void onClick(View v) {
            // With no selection, accept and refuse taps do nothing; the listener is called without
            // a check, so it must already be set.
            if(this.newsListAdapter.getSelectedPosition()==null)return;
            switch (v.getId()){
                case  R.id.accept :
                    this.newsListAdapter.getActionEventListener().onAccept(this.newsListAdapter.getSelectedPosition());
                    break;
                case  R.id.refuse :

                    this.newsListAdapter.getActionEventListener().onRefuse(this.newsListAdapter.getSelectedPosition());

                    break;
            }

        }
    }
    /**
     * Holds the adapter, but its onClick does nothing; the delete dialog in this adapter uses
     * plain anonymous listeners instead.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private NewsListAdapter newsListAdapter;
        ChildItemClickDialogOnClickListener(NewsListAdapter newsListAdapter){
            this.newsListAdapter=newsListAdapter;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
}

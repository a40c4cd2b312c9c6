/*
 * Shows members as rows with name and contact, plus an action area whose delete and call buttons
 * become ActionEvent callbacks. The member an action applies to is the adapter-wide
 * selectedPosition, not the tapped row, so the owner must set both the listener and the selected
 * position before a tap has any effect. Delete asks for confirmation in a dialog first, and call
 * fires at once. A nonzero type from setType hides delete on every row bound after it is set.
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
import com.my.jingtanyun.model.Member;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    /**
     * Zero leaves delete as the layout has it; any other value hides it in convert.
     */
    private int type=0;
    private Context mContext;
    /**
     * Kept from the constructor and only returned by getProjectId; binding never reads it.
     */
    private String projectId;
    /**
     * Null means no row is chosen, and every button tap is then ignored.
     */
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
        public void onDelete(int position);
        public void onCall(int position);
    }

    public String getProjectId(){
        return projectId;
    }
    public MemberListAdapter(List<Member> data, String projectId, Context context) {
        super(R.layout.member_list_item,data);
        mContext= context;
        this.projectId =projectId;

    }
    public Context getmContext(){
        return mContext;
    }
    public Integer getSelectedPosition(){
        return this.selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.contact,item.getContact());
        // A null selected flag counts as not selected, so the action area shows only for items
        // marked true.
        if (item.getSelected()!=null && item.getSelected()){
            helper.setGone(R.id.action_view,true);
        }
        else {
            helper.setGone(R.id.action_view,false);
        }
        TextView delete = helper.getView(R.id.delete);
        TextView call = helper.getView(R.id.call);
        if(type!=0){
            delete.setVisibility(View.GONE);
        }
        // A new listener is made on each bind, but all of them read the same adapter state, so it
        // makes no difference which row's button is tapped.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        delete.setOnClickListener(childItemOnClickListener);
        call.setOnClickListener(childItemOnClickListener);
    }


    public static class ChildItemOnClickListener implements View.OnClickListener {
        private MemberListAdapter memberListAdapter;

        ChildItemOnClickListener(MemberListAdapter memberListAdapter){
            this.memberListAdapter=memberListAdapter;
        }
        @Override
        public void onClick(View v) {
            // Taps before any row is selected are dropped; the listener is called without a check,
            // so it must already be set.
            if(this.memberListAdapter.getSelectedPosition()==null)return;
            switch (v.getId()){
                case  R.id.delete :
                    AlertDialog.Builder builder = new AlertDialog.Builder(memberListAdapter.getmContext());
                    builder.setTitle("移除成员");
                    builder.setMessage("确认移除？");
                    builder.setPositiveButton("确认",new ChildItemClickDialogOnClickListener(memberListAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // The position is read when the user confirms, not when delete was
                            // tapped, so changing the selection while the dialog is open changes
                            // which member is removed.
                            ChildItemOnClickListener.this.memberListAdapter.getActionEventListener().onDelete(ChildItemOnClickListener.this.memberListAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",new ChildItemClickDialogOnClickListener(memberListAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case  R.id.call:
                    this.memberListAdapter.getActionEventListener().onCall(this.memberListAdapter.getSelectedPosition());
                    break;
            }

        }
    }
    /**
     * Base for the dialog buttons; its own onClick does nothing, and the anonymous subclasses
     * above supply the behaviour.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private MemberListAdapter memberListAdapter;
        ChildItemClickDialogOnClickListener(MemberListAdapter memberListAdapter){
            this.memberListAdapter=memberListAdapter;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }


}

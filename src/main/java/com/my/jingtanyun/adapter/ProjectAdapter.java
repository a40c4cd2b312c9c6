/*
 * Lists projects with a date, a name and an action area offering delete, leave-project and
 * view-details buttons, and routes taps on them to ActionEvent callbacks. The mode set through
 * setType picks whether delete or leave is visible. The project acted on is the adapter-wide
 * selectedPosition rather than the tapped row, so the owner must set it and the listener before
 * taps have any effect. Delete and leave each go through a confirmation dialog before their
 * callback, while details fires immediately.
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
import com.my.jingtanyun.model.Project;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
    /**
     * 0 shows delete and hides leave, and any other value does the reverse; the details button's
     * visibility is never changed.
     */
    private int type=0;
    private Context mContext;
    /**
     * While this is null, all three buttons ignore taps.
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
        public void onOutProject(int position);
        public void onDetail(int position);
    }
    public ProjectAdapter(List<Project> data, Context context) {
        super(R.layout.item_project,data);
        mContext= context;

    }
    public Context getmContext(){
        return mContext;
    }
    public Integer getSelectedPosition(){
        return this.selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Project item) {
        // getTime is in seconds and is multiplied by 1000 to get the milliseconds Date expects; 0
        // prints as 1970.01.01 and 86400 as 1970.01.02 in UTC.
        helper.setText(R.id.tv_time,new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.valueOf(item.getTime())*1000)));
        helper.setText(R.id.tv_name,item.getName());
        // The action area shows only when selected is explicitly true; null counts as unselected.
        if (item.getSelected()!=null && item.getSelected()){
            helper.setGone(R.id.action_view,true);
        }
        else {
            helper.setGone(R.id.action_view,false);
        }
        TextView delete = helper.getView(R.id.delete);
        TextView out = helper.getView(R.id.out_project);
        TextView viewDetails = helper.getView(R.id.view_details);

        // Both branches set both views, so a recycled row never keeps the other mode's buttons.
        if(type==0){
            delete.setVisibility(View.VISIBLE);
            out.setVisibility(View.GONE);
        }else {
            delete.setVisibility(View.GONE);
            out.setVisibility(View.VISIBLE);
        }
        // One listener serves all three buttons and tells them apart by view id in onClick.
        ChildItemOnClickListener childItemOnClickListener=new ChildItemOnClickListener(this);
        delete.setOnClickListener(childItemOnClickListener);
        viewDetails.setOnClickListener(childItemOnClickListener);
        out.setOnClickListener(childItemOnClickListener);
    }

    public static class ChildItemOnClickListener implements View.OnClickListener {
        private ProjectAdapter projectAdapter;

        ChildItemOnClickListener(ProjectAdapter projectAdapter){
            this.projectAdapter=projectAdapter;
        }
        @Override
        public void onClick(View v) {
            // Taps with no selection are ignored; the listener is called without a check, so it
            // must be set.
            if(projectAdapter.getSelectedPosition()==null)return;
            switch (v.getId()){
                case  R.id.delete :
                    AlertDialog.Builder builder = new AlertDialog.Builder(projectAdapter.getmContext());
                    builder.setTitle("删除工程");
                    builder.setMessage("确认删除？");
                    builder.setPositiveButton("确认",new ChildItemClickDialogOnClickListener(projectAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // selectedPosition is read again when confirm is pressed, so the
                            // callback gets whatever is selected at that moment.
                            ChildItemOnClickListener.this.projectAdapter.getActionEventListener().onDelete(ChildItemOnClickListener.this.projectAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",new ChildItemClickDialogOnClickListener(projectAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case  R.id.out_project :

                    // Leaving follows the same confirm pattern as delete, with a separate builder,
                    // but ends in onOutProject.
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(projectAdapter.getmContext());
                    builder2.setTitle("退出工程");
                    builder2.setMessage("确认退出？");
                    builder2.setPositiveButton("确认",new ChildItemClickDialogOnClickListener(projectAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            ChildItemOnClickListener.this.projectAdapter.getActionEventListener().onOutProject(ChildItemOnClickListener.this.projectAdapter.getSelectedPosition());
                            dialog.dismiss();
                        }
                    });
                    builder2.setNegativeButton("取消",new ChildItemClickDialogOnClickListener(projectAdapter){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.dismiss();
                        }
                    });
                    builder2.show();

                    break;

                case  R.id.view_details :
                    // There is no dialog here; details opens straight from the tap.
                    this.projectAdapter.getActionEventListener().onDetail(this.projectAdapter.getSelectedPosition());
                    break;
            }

        }
    }
    /**
     * Base for the dialog buttons; its own onClick does nothing, and the anonymous subclasses
     * above override it.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private ProjectAdapter projectAdapter;
        public ChildItemClickDialogOnClickListener(ProjectAdapter projectAdapter){
            this.projectAdapter=projectAdapter;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
}

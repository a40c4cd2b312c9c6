/*
 * Shows hole sites in a ListView; each row has a name, longitude and latitude, and a selected site
 * also shows delete and edit actions. The layout id given to the constructor is inflated for every
 * row and must contain all of these views. The host sets a selected position and an ActionEvent
 * listener, and both row buttons report that position rather than the tapped row's. Delete asks
 * for confirmation before calling onDelete, while edit calls onEdit at once.
 */
package com.my.jingtanyun.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.model.HoleSite;

import java.util.List;

public class CreateProjectSiteListAdapter extends ArrayAdapter{
    /**
     * Position reported to the listener; while it is null, delete and edit taps do nothing. It is
     * separate from each HoleSite's own selected flag, which only controls whether the actions are
     * visible.
     */
    private Integer selectedPosition;
    private ActionEvent actionEventListener;
    public void setActionEventListener(ActionEvent actionEventListener) {
        this.actionEventListener = actionEventListener;
    }

    private Context mContext;

    public ActionEvent getActionEventListener() {
        return actionEventListener;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public  Context getmContext() {
        return mContext;
    }

    public  Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Row layout inflated in getView; it is also passed to ArrayAdapter, but getView replaces the
     * default rendering that would use it.
     */
    private final int resourceId;

    public CreateProjectSiteListAdapter(Context context, int textViewResourceId,
                          List<HoleSite> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // The adapter is raw-typed, so getItem returns Object and is cast; the list given to the
        // constructor holds only HoleSite.
        HoleSite holeSite=(HoleSite) getItem(position);
        View view= LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView nameTV= view.findViewById(R.id.name);
        TextView longitudeTV= view.findViewById(R.id.longitude);
        TextView latitudeTV= view.findViewById(R.id.latitude);
        LinearLayout actionView = view.findViewById(R.id.action_view);

        TextView deleteTV = view.findViewById(R.id.delete);
        TextView editTV = view.findViewById(R.id.edit);
        nameTV.setText(holeSite.getName());
        // Coordinates are shown through toString, so both longitude and latitude must be non-null.
        longitudeTV.setText(holeSite.getLongitude().toString());
        latitudeTV.setText(holeSite.getLatitude().toString());
        // A null selected flag counts as unselected, so the delete and edit actions stay hidden.
        if(holeSite.getSelected()!=null && holeSite.getSelected()){
            actionView.setVisibility(View.VISIBLE);
        }else{
            actionView.setVisibility(View.GONE);
        }

        // One listener serves both buttons and tells them apart by view id in onClick.
        ChildItemOnClickListener childItemOnClickListener = new ChildItemOnClickListener(this);

        deleteTV.setOnClickListener(childItemOnClickListener);
        editTV.setOnClickListener(childItemOnClickListener);
        return view;
    }
    public static class ChildItemOnClickListener implements View.OnClickListener {
        private CreateProjectSiteListAdapter createProjectSiteListAdapter;
        ChildItemOnClickListener(CreateProjectSiteListAdapter createProjectSiteListAdapter) {
            this.createProjectSiteListAdapter = createProjectSiteListAdapter;

        }
        @Override
        public void onClick(View v) {
            // Without a selection there is nothing to delete or edit, so neither action fires.
            if(createProjectSiteListAdapter.getSelectedPosition()==null){
                return ;
            }
            switch(v.getId()){
                case R.id.delete:
                    final android.app.AlertDialog.Builder normalDialog =
                            new android.app.AlertDialog.Builder(createProjectSiteListAdapter.getmContext());
                    normalDialog.setTitle("删除孔位");
                    normalDialog.setMessage("确认删除？");
                    normalDialog.setPositiveButton("确认",
                            new ChildItemClickDialogOnClickListener(createProjectSiteListAdapter) {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The deletion is reported only on confirm, with the selected
                                    // position read when confirm is pressed, not when the dialog
                                    // opened.
                                    createProjectSiteListAdapter.getActionEventListener().onDelete(createProjectSiteListAdapter.getSelectedPosition());
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new ChildItemClickDialogOnClickListener(createProjectSiteListAdapter) {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.show();
                    break;
                case R.id.edit:
                    createProjectSiteListAdapter.getActionEventListener().onEdit(createProjectSiteListAdapter.getSelectedPosition());
                    break;
            }
        }
    }
    /**
     * Empty base for the confirm and cancel handlers, each of which overrides onClick.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private CreateProjectSiteListAdapter createProjectSiteListAdapter;
        ChildItemClickDialogOnClickListener(CreateProjectSiteListAdapter createProjectSiteListAdapter) {
            this.createProjectSiteListAdapter = createProjectSiteListAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
    /**
     * Implemented by the host; pos is the selected position, which the host must map back to its
     * own list of sites.
     */
    public interface ActionEvent {
        void onDelete(int pos);

        void onEdit(int pos);
    }
}

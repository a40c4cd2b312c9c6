/*
 * Shows saved accounts in a list where the selected account's row reveals its delete and log-in
 * actions. The host sets a selected position and an ActionEvent listener, and each row's two
 * buttons share a click listener that reads both back from the adapter. Delete first asks for
 * confirmation in a dialog and then calls onDelete, while log-in calls onLogin at once. Both
 * callbacks receive the adapter's selected position, not the position of the row that was tapped.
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
import com.my.jingtanyun.model.Account;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    private Context mContext;
    /**
     * Position handed to ActionEvent callbacks; while it is null, taps on delete and log-in are
     * ignored. It changes only through setSelectedPosition and is kept apart from each Account's
     * own selected flag.
     */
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

    public AccountListAdapter(List<Account> data, Context context) {
        super(R.layout.account_item, data);
        mContext = context;
    }

    public Context getmContext() {
        return mContext;
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {
        helper.setGone(R.id.action_view,false);

        // In this BaseViewHolder, setGone takes a visibility flag, so true shows the action area
        // and false hides it; a null selected flag counts as not selected. Both branches set it
        // because recycled rows would otherwise keep an earlier account's state.
        if(item.getSelected()!=null && item.getSelected()){
            helper.setGone(R.id.action_view,true);
        }else{
            helper.setGone(R.id.action_view,false);
        }
        helper.setText(R.id.account, item.getAccount());

        TextView deleteTV = helper.getView(R.id.delete);
        TextView toLoginTV = helper.getView(R.id.to_login);

        // A new listener is made on every bind; it holds the adapter rather than the row, so
        // whichever row is tapped it acts on the selected position.
        ChildItemOnClickListener childItemOnClickListener = new ChildItemOnClickListener(this);

        deleteTV.setOnClickListener(childItemOnClickListener);
        toLoginTV.setOnClickListener(childItemOnClickListener);

    }

    public static class ChildItemOnClickListener implements View.OnClickListener {
        private AccountListAdapter accountListAdapter;
        ChildItemOnClickListener(AccountListAdapter accountListAdapter) {
            this.accountListAdapter = accountListAdapter;

        }
        @Override
        public void onClick(View v) {
            // With no selection there is no position to report, so the tap does nothing.
            if(accountListAdapter.getSelectedPosition()==null){
                return ;
            }
            switch(v.getId()){
                case R.id.delete:
                    final android.app.AlertDialog.Builder normalDialog =
                            new android.app.AlertDialog.Builder(accountListAdapter.getmContext());
                    normalDialog.setTitle("移除账号");
                    normalDialog.setMessage("确认移除？");
                    normalDialog.setPositiveButton("确认",
                            new ChildItemClickDialogOnClickListener(accountListAdapter) {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button reports the removal, using the
                                    // selected position as it is when confirm is pressed; cancel
                                    // just closes the dialog.
                                    accountListAdapter.getActionEventListener().onDelete(accountListAdapter.getSelectedPosition());
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new ChildItemClickDialogOnClickListener(accountListAdapter) {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.show();
                    break;
                case R.id.to_login:
                    accountListAdapter.getActionEventListener().onLogin(accountListAdapter.getSelectedPosition());
                    break;
            }
        }
    }
    /**
     * Base for the dialog button handlers above: its own onClick does nothing, and each use
     * overrides it.
     */
    public static class ChildItemClickDialogOnClickListener implements DialogInterface.OnClickListener{
        private AccountListAdapter accountListAdapter;
        ChildItemClickDialogOnClickListener(AccountListAdapter accountListAdapter) {
            this.accountListAdapter = accountListAdapter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
    /**
     * Implemented by the host screen; pos is the adapter's selected position at the moment of the
     * tap.
     */
    public interface ActionEvent {
        void onDelete(int pos);

        void onLogin(int pos);
    }

}

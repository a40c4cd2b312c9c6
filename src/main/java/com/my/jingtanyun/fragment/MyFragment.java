package com.my.jingtanyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.AboutActivity;
import com.my.jingtanyun.activity.AccountManagerActivity;
import com.my.jingtanyun.activity.HelpAndFeedbackActivity;
import com.my.jingtanyun.activity.LoginNewActivity;
import com.my.jingtanyun.activity.NewsListActivity;
import com.my.jingtanyun.activity.ProjectSettingActivity;
import com.my.jingtanyun.activity.SystemSettingActivity;
import com.my.jingtanyun.activity.UserInfoActivity;
import com.my.jingtanyun.base.BaseFragment;
import com.my.jingtanyun.dialog.NewVersionDialog;
import com.my.jingtanyun.dialog.ToLoginDialog;
import com.my.jingtanyun.model.LastAppVersionInfo;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.NewsNum;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UploadFile;
import com.my.jingtanyun.model.UserInfo;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
import com.my.jingtanyun.utils.AppUtils;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.PermissionUtil;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;
import com.my.jingtanyun.utils.okgo.UploadFileWithDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页-我
 */

public class MyFragment extends BaseFragment implements MyJPushMessageReceiver.MessageListener {
    public static final String TAG = "MyFragment";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    Unbinder unbinder;
    Badge qBadgeView;
    Boolean nightMode;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (flag) {
                        return;
                    }
                    if (context != null && !context.isFinishing()) {
                        //如果点击了“不在提醒”且不允许权限，
                        new AlertDialog.Builder(context)
                                .setMessage("已禁止应用获取相机权限，是否跳转到应用设置页面？")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                                        context.startActivity(localIntent);
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = images.get(0).path;
                //检查图片是否存在
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                List<File> list = new ArrayList<>();
                list.add(file);
                new UploadFileWithDialog<ListResult<UploadFile>, UploadFile>(getContext(), UploadFile.class) {

                    @Override
                    public void onSuccess(Response<ListResult<UploadFile>> uploadResponse) {
                        super.onSuccess(uploadResponse);
                        List<UploadFile> dataList = uploadResponse.body().getData();
                        JSONObject object = new JSONObject();
                        object.put("avatar", dataList.get(0).getPath());
                        OkClient.getInstance().post(HttpUrlUtils.edit_user_info, object, new OkClient.EntityCallBack<Result<Object>, Object>(MyFragment.this.getContext(), Object.class) {
                            @Override
                            public void onError(Response<Result<Object>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<Result<Object>> response) {
                                super.onSuccess(response);
                                Result<Object> result = response.body();
                                if (result == null) {
                                    return;
                                }
                                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                                    MyFragment.this.initUserInfo();
                                    Toast.makeText(MyFragment.this.getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MyFragment.this.getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<ListResult<UploadFile>> response) {
                        super.onError(response);
                        Toast.makeText(MyFragment.this.getContext(), "文件上传失败", Toast.LENGTH_LONG).show();
                    }
                }.upload(HttpUrlUtils.file_upload_url, "file[]", list);
            } else {
                ViewUtils.makeToast(context, "没有数据", 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            isHidden();
        }
        final boolean mode = StorageCustomerInfo.getBooleanInfo("nightMode", getContext());
        if (mode != nightMode.booleanValue()) {
            getActivity().recreate();
        } else {
            if (MyApplication.getInstance().getTokenId() == null) {
                qBadgeView.hide(false);
                ivAvatar.setImageResource(R.drawable.my_avatar);
                tvName.setText("登录注册");
            } else {
                updateNewStatus();
                initUserInfo();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MyJPushMessageReceiver.messageListeners.remove(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_new_my;
    }

    @Override
    public void initData(View view) {
        ivBack.setVisibility(View.GONE);
        qBadgeView = new QBadgeView(context).bindTarget(tvBadge);
        qBadgeView.setBadgeGravity(Gravity.CENTER);
        qBadgeView.hide(false);
        tvTitle.setText("我的");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        //夜间模式
        nightMode = StorageCustomerInfo.getBooleanInfo("nightMode", getContext());
        MyJPushMessageReceiver.messageListeners.add(this);

    }

    @OnClick({R.id.userInfo, R.id.system_setting, R.id.project_setting, R.id.help_and_back, R.id.about_app, R.id.iv_avatar, R.id.new_version, R.id.account_manager, R.id.news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news://消息
                if (MyApplication.getInstance().getTokenId() == null) {
                    new ToLoginDialog(getContext()).show();
                    return;
                }
                startActivity(new Intent(context, NewsListActivity.class));
                break;
            case R.id.userInfo:
                if (MyApplication.getInstance().getTokenId() == null) {
                    new ToLoginDialog(getContext()).show();
                    return;
                }
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.iv_avatar:
                if (MyApplication.getInstance().getTokenId() == null) {
                    new ToLoginDialog(getContext()).show();
                    return;
                }
                if (!PermissionUtil.CAMERA(context))
                    return;
                startActivityForResult(new Intent(context, ImageGridActivity.class), 100);
                break;
            case R.id.project_setting:
                startActivity(new Intent(context, ProjectSettingActivity.class));
                break;
            case R.id.system_setting:
                startActivity(new Intent(context, SystemSettingActivity.class));
                break;
            case R.id.new_version: //检查更新
                checkUpdate();
                break;
            case R.id.help_and_back:
                startActivity(new Intent(context, HelpAndFeedbackActivity.class));
                break;
            case R.id.account_manager:
                startActivity(new Intent(context, AccountManagerActivity.class));
                break;
            case R.id.about_app:
                startActivity(new Intent(context, AboutActivity.class));
                break;
        }
    }

    private void showExitDialog(Activity activity) {
        final Dialog mydialog = new Dialog(activity, R.style.MyProgressDialog);
        mydialog.setContentView(R.layout.dialog_exit);
        mydialog.setCanceledOnTouchOutside(false);
        Button cancelPlanButton = mydialog.findViewById(R.id.bt_cancelPlan);
        Button suspendCancelButton = mydialog.findViewById(R.id.bt_suspendCancel);
        cancelPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (StorageCustomerInfo.clearKey(context)) {
                    goLogin();
                } else {
                    ViewUtils.makeToast(context, "数据清除失败", 500);
                }
            }
        });
        suspendCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydialog.dismiss();
            }
        });
        mydialog.show();
    }

    public void checkUpdate() {
        JSONObject object = new JSONObject();
        object.put("system", 0);
        OkClient.getInstance().post(HttpUrlUtils.get_new_version, object, new OkClient.EntityCallBack<Result<LastAppVersionInfo>, LastAppVersionInfo>(getContext(), LastAppVersionInfo.class) {
            @Override
            public void onError(Response<Result<LastAppVersionInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<LastAppVersionInfo>> response) {
                super.onSuccess(response);
                Result<LastAppVersionInfo> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    LastAppVersionInfo s = result.getData();
                    if (s == null) {
                        new NewVersionDialog("未发现新版本", null, 0, MyFragment.this.getContext()).show();
                        return;
                    }
                    if (s.getCode() > AppUtils.packageCode(MyFragment.this.context)) {
                        new NewVersionDialog(s.getDesc(), s.getUrl(), 0, MyFragment.this.getContext()).show();
                    } else {
                        new NewVersionDialog("未发现新版本", null, 0, MyFragment.this.getContext()).show();
                    }
                }
            }
        });
    }

    private void goLogin() {
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void initUserInfo() {
        JSONObject object = new JSONObject();
        OkClient.getInstance().post(HttpUrlUtils.get_user_info_url, object, new OkClient.EntityCallBack<Result<UserInfo>, UserInfo>(context, UserInfo.class) {
            @Override
            public void onError(Response<Result<UserInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<UserInfo>> response) {
                super.onSuccess(response);
                Result<UserInfo> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    final  UserInfo userInfo = result.getData();
                    tvName.setText(userInfo.getName());
                    if (userInfo.getAvatar() == null || userInfo.getAvatar().isEmpty()) {
                        ivAvatar.setImageResource(R.drawable.my_avatar);
                    } else {
                        final String filePath = FileUtils.getAppExternalCachePath(MyFragment.this.getContext()) + "/" + CommonUtils.Md5(userInfo.getAvatar()) + "."+ MimeTypeMap.getFileExtensionFromUrl(userInfo.getAvatar());
                        FileDownloader.getImpl().create(userInfo.getAvatar()).setPath(filePath)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        try (FileInputStream in = new FileInputStream(filePath)) {
                                            Bitmap bm = BitmapFactory.decodeStream(in);
                                            ivAvatar.setImageBitmap(bm);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                    }
                                }).start();
                    }
                } else {
                    Toast.makeText(MyFragment.this.getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onReceiverMessage() {
        updateNewStatus();
    }

    @Override
    public void onReadMessage() {
        qBadgeView.hide(false);
    }

    public void updateNewStatus() {
        JSONObject object = new JSONObject();
        OkClient.getInstance().post(HttpUrlUtils.get_not_read_message_num, object, new OkClient.EntityCallBack<Result<NewsNum>, NewsNum>(getContext(), NewsNum.class) {
            @Override
            public void onError(Response<Result<NewsNum>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Result<NewsNum>> response) {
                super.onSuccess(response);
                Result<NewsNum> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    NewsNum s = result.getData();
                    Integer nums = s.getNum();
                    if (nums > 0) {
                        qBadgeView.setBadgeNumber(nums);
                    } else {
                        qBadgeView.hide(false);
                    }
                }
            }
        });
    }
}

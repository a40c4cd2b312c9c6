/*
 * Lets the user create or edit a hole site and returns it to the caller. initData reads an
 * optional HoleSite and list position from the launching Intent, fills the form, and loads
 * investigation types from the SelectOptions table (rows with type 0). Picking a type loads that
 * type's collection options (rows whose type equals the chosen type's id). Dialogs opened from
 * onViewClicked write their choices into shared fields (depthMode, investigationType,
 * tCollectOption), which the complete button checks before it builds a HoleSite and returns it
 * with RESULT_OK. Choosing the type whose text is 十字板剪切仪 shows the plate-head depth row, fixes
 * depth mode at index 0 and selects every collection option.
 */
package com.my.jingtanyun.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.SelectOptions;

import java.util.ArrayList;
import java.util.List;

public class AddSiteActivity extends BaseActivity {

    /**
     * Kept as fields so each dialog's own listener, created before the dialog exists, can dismiss
     * it.
     */
    private AlertDialog alertDialogSelectCollectOptionS;
    private AlertDialog alertDialogSelectDepthMode;
    private AlertDialog alertDialogSelectInvestigationType;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.name)
    EditText edName;

    @BindView(R.id.depth_mode)
    TextView tvDepthMode;
    /**
     * Index into depthModesText (0 or 1), stored as is on the site; null until picked or loaded
     * from an edited site.
     */
    Integer depthMode;

    @BindView(R.id.investigation_type)
    TextView tvInvestigationType;
    /**
     * Index into investigationTypes, not the option's id; the id is looked up from the list on
     * save.
     */
    Integer investigationType;

    @BindView(R.id.collection_option)
    TextView tvCollectOption;


    /**
     * Texts in the same order as investigationTypes and collectOptions, so a dialog's "which"
     * indexes both the text array and the list.
     */
    String[] investigationTypesText;
    String[] collectOptionsText;
    String[] depthModesText = new String[2];

    @BindView(R.id.depth_plate_head)
    EditText etDepthPlateHead;

    @BindView(R.id.depth_plate_head_item)
    LinearLayout etDepthPlateHeadItem;

    @BindView(R.id.longitude)
    EditText etLongitude;

    @BindView(R.id.latitude)
    EditText etLatitude;
    /**
     * Returned unchanged in the result so the caller can tell which entry was edited; 0 when the
     * Intent has none.
     */
    int position;
    HoleSite site;
    List<SelectOptions> investigationTypes;
    List<SelectOptions> collectOptions;
    List<SelectOptions> depthModes = new ArrayList<>();

    /**
     * Committed selection as SelectOptions ids, in the order chosen; this is the list saved on the
     * site.
     */
    List<Integer> tCollectOption = new ArrayList<>();
    /**
     * Pending selection while the multi-choice dialog is open, as indices into collectOptions;
     * turned into ids only on confirm.
     */
    List<Integer> nCollectOption = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_site;
    }

    @Override
    public void initData() {
        //获取相应的值
        Intent intent = getIntent();
        // A null site means a new entry; a non-null one switches the title and form to edit mode.
        site = (HoleSite) intent.getSerializableExtra("site");
        position = intent.getIntExtra("position", 0);
        if (site != null) {
            tvTitle.setText("编辑孔位");
        } else {
            tvTitle.setText("新增孔位");
        }
        // Signed decimal input so negative coordinates can be typed.
        etLongitude.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        etLatitude.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        //计深模式
        SelectOptions selectOptions = new SelectOptions();
        selectOptions.setText("连续式");
        selectOptions.setValue("0");
        depthModesText[0] = "连续式";
        SelectOptions selectOptions1 = new SelectOptions();
        selectOptions1.setText("间断式");
        selectOptions1.setValue("1");
        depthModesText[1] = "间断式";
        depthModes.add(selectOptions);
        depthModes.add(selectOptions1);
        //编辑孔位初始化
        if (site != null) {
            // The stored depth mode is used directly as an index into depthModesText, so it must
            // be 0 or 1 here.
            depthMode = site.getDepthMode();
            tCollectOption = site.getCollectionOption();
            edName.setText(site.getName());
            tvDepthMode.setText(depthModesText[depthMode]);
            // Missing numbers are shown as "0.0", so the required-field checks on save pass for
            // them.
            if (site.getDepthPlateHead() != null) {
                etDepthPlateHead.setText(site.getDepthPlateHead().toString());
            } else {
                etDepthPlateHead.setText("0.0");
            }
            if (site.getLongitude() != null) {
                etLongitude.setText(site.getLongitude().toString());
            } else {
                etLongitude.setText("0.0");
            }
            if (site.getLatitude() != null) {
                etLatitude.setText(site.getLatitude().toString());
            } else {
                etLatitude.setText("0.0");
            }
        }
        ivBack.setVisibility(View.VISIBLE);
        // Runs after site and tCollectOption are set, because it matches the site's type and
        // builds the option text from tCollectOption.
        initInvestigationType();
    }

    /**
     * Loads type-0 options into investigationTypes and their texts; in edit mode it finds the row
     * whose id equals the site's type, records its index, loads that type's collection options,
     * and applies the fixed depth mode if the matched text is 十字板剪切仪.
     */
    private void initInvestigationType() {
        investigationTypes = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql("where type = 0", null);
        investigationTypesText = new String[investigationTypes.size()];
        for (int i = 0; i < investigationTypes.size(); i++) {
            investigationTypesText[i] = investigationTypes.get(i).getText();
            if (site != null) {
                if (investigationTypes.get(i).getId() == site.getInvestigationType()) {
                    tvInvestigationType.setText(investigationTypesText[i]);
                    investigationType = i;
                    initCollectOptions(String.valueOf(investigationTypes.get(i).getId()));
                }
            }
        }
        // Only true in edit mode after a match; the check reads the label text set in the loop
        // above.
        if (investigationType != null) {
            if (tvInvestigationType.getText().equals("十字板剪切仪")) {
                etDepthPlateHeadItem.setVisibility(View.VISIBLE);
                depthMode = 0;
                tvDepthMode.setText(depthModesText[depthMode]);
                tvDepthMode.setEnabled(false);
            }
        }
    }

    /**
     * Loads options whose type equals the given id and shows, in tCollectOption's order, the texts
     * of options whose ids are selected, joined with "、". Example: tCollectOption [5, 7], options
     * with ids 5, 6, 7 and texts A, B, C gives "A、C".
     */
    private void initCollectOptions(String id) {
        String where = "where type = " + id;
        collectOptions = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql(where, null);
        collectOptionsText = new String[collectOptions.size()];
        for (int i = 0; i < collectOptions.size(); i++) {
            collectOptionsText[i] = collectOptions.get(i).getText();
        }
        String collectOptionStr = new String();
        // Looping over the selected ids first keeps the label in selection order rather than
        // option order.
        for (int i = 0; i < tCollectOption.size(); i++) {
            for (int j = 0; j < collectOptions.size(); j++) {
                if (collectOptions.get(j).getId() == tCollectOption.get(i)) {
                    collectOptionStr += collectOptionsText[j];
                    if (i != tCollectOption.size() - 1) {
                        collectOptionStr += "、";
                    }
                }
            }
        }
        tvCollectOption.setText(collectOptionStr);
    }

    /**
     * One handler for the back icon, the three selector labels and the complete button, told apart
     * by view id.
     */
    @OnClick({R.id.iv_back, R.id.depth_mode, R.id.investigation_type, R.id.collection_option, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.depth_mode:
                if (depthModesText.length == 0) {
                    Toast.makeText(this, "没有可选项", Toast.LENGTH_LONG).show();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
                    builder.setItems(depthModesText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog row index is the depth mode value itself.
                            depthMode = which;
                            tvDepthMode.setText(depthModesText[depthMode]);
                            alertDialogSelectDepthMode.dismiss();
                        }
                    });
                    alertDialogSelectDepthMode = builder.create();
                    alertDialogSelectDepthMode.show();
                }
                break;

            case R.id.investigation_type:
                if (investigationTypesText == null || investigationTypesText.length == 0) {
                    Toast.makeText(this, "没有可选项", Toast.LENGTH_LONG).show();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
                    builder.setItems(investigationTypesText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Switching to a different type drops the committed and pending
                            // selections, since their ids belong to the previous type's options;
                            // the first pick or the same type again keeps them.
                            if (investigationType != null) {
                                if (investigationType != which) {
                                    tvCollectOption.setText("");
                                    tCollectOption.clear();
                                    nCollectOption.clear();
                                }
                            }
                            investigationType = which;
                            tvInvestigationType.setText(investigationTypesText[investigationType]);
                            // For this type the depth mode is fixed at 0 and every option id is
                            // put in tCollectOption, so the save check for options passes while
                            // both selectors are disabled.
                            if (investigationTypes.get(investigationType).getText().equals("十字板剪切仪")) {
                                etDepthPlateHeadItem.setVisibility(View.VISIBLE);
                                depthMode = 0;
                                tvDepthMode.setText(depthModesText[depthMode]);
                                tvDepthMode.setEnabled(false);
                                initCollectOptions(String.valueOf(investigationTypes.get(investigationType).getId()));
                                tCollectOption.clear();
                                for (int i=0 ; i<collectOptions.size();i++){
                                    tCollectOption.add(collectOptions.get(i).getId());
                                }
                                tvCollectOption.setEnabled(false);
                            } else {
                                // Other types re-enable both selectors and hide the plate-head
                                // row; text already typed in that row stays in the field.
                                tvDepthMode.setEnabled(true);
                                etDepthPlateHeadItem.setVisibility(View.GONE);
                                tvCollectOption.setEnabled(true);
                            }
                            // Loads options for the chosen type so collectOptionsText is ready for
                            // the option dialog and the label matches tCollectOption.
                            initCollectOptions(String.valueOf(investigationTypes.get(investigationType).getId()));
                            alertDialogSelectInvestigationType.dismiss();
                        }
                    });
                    alertDialogSelectInvestigationType = builder.create();
                    alertDialogSelectInvestigationType.show();
                }
                break;

            case R.id.collection_option:
                // collectOptionsText stays null until a type is chosen or matched in edit mode.
                if (collectOptionsText == null || collectOptionsText.length == 0) {
                    Toast.makeText(this, "请先选择勘察类型", Toast.LENGTH_LONG).show();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
                    // Every item starts unchecked, so nCollectOption is emptied whenever the
                    // dialog opens, also after a dialog closed by back or an outside tap.
                    nCollectOption.clear();
                    // A null checked-items array opens every row unchecked, so confirming replaces
                    // the whole previous selection instead of adding to it.
                    builder.setMultiChoiceItems(collectOptionsText, null, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // "which" indexes collectOptions; unchecking removes that index from
                            // the pending list.
                            if (isChecked) {
                                nCollectOption.add(which);
                            } else {
                                for (int i = 0; i < nCollectOption.size(); i++) {
                                    if (nCollectOption.get(i) == which) {
                                        nCollectOption.remove(i);
                                    }
                                }
                            }
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Rebuilds ids and label in check order. Example: checking row 2, then
                            // row 0 of A, B, C gives tCollectOption [id of C, id of A] and the
                            // label "C、A".
                            tCollectOption.clear();
                            String collectOptionText = new String();
                            for (int i = 0; i < nCollectOption.size(); i++) {
                                collectOptionText += collectOptions.get(nCollectOption.get(i)).getText();
                                tCollectOption.add(collectOptions.get(nCollectOption.get(i)).getId());
                                if (i != nCollectOption.size() - 1) {
                                    collectOptionText += "、";
                                }
                            }
                            tvCollectOption.setText(collectOptionText);
                            nCollectOption.clear();
                            alertDialogSelectCollectOptionS.dismiss();

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel keeps tCollectOption and its label as they were.
                            nCollectOption.clear();
                            alertDialogSelectCollectOptionS.dismiss();
                        }
                    });
                    alertDialogSelectCollectOptionS = builder.create();
                    alertDialogSelectCollectOptionS.show();
                }
                break;

            case R.id.btn_complete:
                // Checks run in this order; the first failure shows its message and returns,
                // leaving the form open.
                if (edName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入孔位名称", Toast.LENGTH_LONG).show();
                    return;
                }
                if (investigationType == null) {
                    Toast.makeText(this, "请选择勘察类型", Toast.LENGTH_LONG).show();
                    return;
                }
                if (tCollectOption == null || tCollectOption.size() == 0) {
                    Toast.makeText(this, "请选择采集选项", Toast.LENGTH_LONG).show();
                    return;
                }
                if (depthMode == null) {
                    Toast.makeText(this, "请选择计深模式", Toast.LENGTH_LONG).show();
                    return;
                }
                // Plate-head depth is required only for the 十字板剪切仪 type.
                if (investigationTypes.get(investigationType).getText().equals("十字板剪切仪")) {
                    if (etDepthPlateHead.getText().toString().trim().isEmpty()) {
                        Toast.makeText(this, "请输入板头深度", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (etLongitude.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入经度", Toast.LENGTH_LONG).show();
                    return;
                }
                if (etLatitude.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入纬度", Toast.LENGTH_LONG).show();
                    return;
                }
                // A new object is built, so nothing from the loaded site is carried over except
                // what is set below.
                site = new HoleSite();
                site.setName(edName.getText().toString().trim());
                site.setInvestigationType(investigationTypes.get(investigationType).getId());
                // The activity's own list is stored in the site, not a copy made here.
                site.setCollectionOption(tCollectOption);
                site.setDepthMode(depthMode);
                // Saved whenever the field has text, even while its row is hidden. In edit mode
                // that can be the "0.0" filled in initData.
                // Double.valueOf throws NumberFormatException for text the field still accepts,
                // such as "-" or ".", which stops the save with a message.
                try {
                    if (!etDepthPlateHead.getText().toString().trim().isEmpty()) {
                        site.setDepthPlateHead(Double.valueOf(etDepthPlateHead.getText().toString().trim()));
                    }
                    site.setLongitude(Double.valueOf(etLongitude.getText().toString().trim()));
                    site.setLatitude(Double.valueOf(etLatitude.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_LONG).show();
                    return;
                }
                // The caller receives the position it sent and the new site; a back press finishes
                // without setting a result here.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("site", site);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

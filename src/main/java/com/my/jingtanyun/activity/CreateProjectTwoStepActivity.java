/*
 * Second step of project creation. It gathers hole sites for the project passed in by the first
 * step, then posts the project and its sites to the server. Sites are held in the sites list that
 * siteListAdapter draws, and each change to that list is followed by notifyDataSetChanged. Adding
 * and editing a site go through AddSiteActivity with startActivityForResult. Importing opens a
 * file picker and parses the chosen .xlsm sheet with Apache POI. Cell text in the sheet is turned
 * into option ids through investigationTypes and collectOptions, which initData loads from the
 * local database before any import can run.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.CreateProjectSiteListAdapter;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.FilePath;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 预设孔位（2/2）
 */
public class CreateProjectTwoStepActivity extends BaseActivity implements CreateProjectSiteListAdapter.ActionEvent {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.closed_management_yes)
    RadioButton closedManagementYse;
    @BindView(R.id.closed_management_no)
    RadioButton closedManagementNo;
    @BindView(R.id.site_list)
    ListView siteList;
    @BindView(R.id.site_num)
    TextView tvSiteNum;
    @BindView(R.id.hint_iv)
    ImageView hint_iv;

    /**
     * Deserialized from the "project" intent extra in initData. btn_complete writes the closed
     * management flag into it and posts it alongside sites, so the caller must supply that extra.
     */
    Project project;
    /**
     * Given to siteListAdapter in initData. The positions used by item clicks, onEdit and onDelete
     * are indexes into this list.
     */
    List<HoleSite> sites = new ArrayList<HoleSite>();
    CreateProjectSiteListAdapter siteListAdapter;

    /**
     * Built once in onCreate from layout_popup_view and shown under the hint icon when it is
     * tapped.
     */
    PopupWindow popupWindow;

    //增加孔位
    int addSiteRequestCode = 1;
    //打开文件
    int openFileRequestCode = 2;
    //编辑孔位
    int editSiteRequestCode = 3;

    //勘察类型
    HashMap<String, SelectOptions> investigationTypes = new HashMap<>();
    /**
     * Collection options keyed by their display text, filled from rows with type > 0. The Excel
     * importer looks up each line of the collection column here, so the text must match exactly.
     */
    HashMap<String, SelectOptions> collectOptions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the PopupWindow created below hosts the view.
        View view = inflater.inflate(R.layout.layout_popup_view, null);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // 创建PopupWindow并设置大小
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a background drawable is dismissed when the
        // user taps outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        Drawable drawableBg = getResources().getDrawable(R.color.gray);
        popupWindow.setBackgroundDrawable(drawableBg);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_create_project_two_step;
    }

    @Override
    public void initData() {
        tvTitle.setText("预设孔位（2/2）");
        ivBack.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        project = (Project) intent.getSerializableExtra("project");
        // Gives both radio buttons the same 70x70 radio icon on their left side.
        setBounds(R.drawable.radio, closedManagementYse);
        setBounds(R.drawable.radio, closedManagementNo);

        siteListAdapter = new CreateProjectSiteListAdapter(this, R.layout.create_project_site_list_item, sites);
        siteListAdapter.setActionEventListener(this);
        siteList.setAdapter(siteListAdapter);
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single selection is kept in two places, the HoleSite selected flag and the
                // adapter's selected position, and both are updated together. For example, with 2
                // selected, tapping 5 clears site 2, marks site 5 and stores 5. Tapping 5 again
                // clears it and stores null.
                Integer selectedPosition = siteListAdapter.getSelectedPosition();
                //已选中则取消选中
                if (selectedPosition != null && selectedPosition.intValue() == position) {
                    sites.get(position).setSelected(false);
                    siteListAdapter.setSelectedPosition(null);
                } else {
                    //取消之前选中的
                    if (selectedPosition != null) {
                        sites.get(selectedPosition).setSelected(false);
                    }
                    sites.get(position).setSelected(true);
                    siteListAdapter.setSelectedPosition(position);
                }
                siteListAdapter.notifyDataSetChanged();
            }
        });

        // These fill the lookup maps that importExcelData needs to turn sheet text into option
        // ids.
        getInvestigationTypes();
        getCollectOptions();
    }

    /**
     * 设置图标大小
     *
     * @param resId
     * @param rb
     */
    private void setBounds(int resId, RadioButton rb) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // 0..70 on both axes first. Without them the icon would not show at a fixed size.
        drawable.setBounds(0, 0, 70, 70);
        rb.setCompoundDrawables(drawable, null, null, null);
    }


    @OnClick({R.id.iv_back, R.id.add_site, R.id.import_site, R.id.hint_iv, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //添加孔位
            case R.id.add_site:
                Intent intent1 = new Intent(context, AddSiteActivity.class);
                startActivityForResult(intent1, addSiteRequestCode);
                break;
            //导入孔位
            case R.id.import_site:
                openFileManager();
                break;
            case R.id.btn_complete:
                // Sends "1" only when the yes button is checked. In every other case, including
                // when neither button is checked, it sends "0".
                if (closedManagementYse.isChecked()) {
                    project.setClosedManagement("1");
                } else {
                    project.setClosedManagement("0");
                }
                // The request body has two keys, "project" and "sites". fastjson serializes both
                // objects into it.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("project", project);
                jsonObject.put("sites", sites);

                OkClient.getInstance().post(HttpUrlUtils.get_create_project_url, jsonObject,
                        new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
                            @Override
                            public void onError(Response<Result<Object>> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(Response<Result<Object>> response) {
                                super.onSuccess(response);
                                Result<Object> result = response.body();
                                // An empty response body ends the callback without any message to
                                // the user.
                                if (result == null) {
                                    return;
                                }

                                // On HTTP_200 the server message is shown and ProjectList is
                                // started with FLAG_ACTIVITY_CLEAR_TOP. If ProjectList is already
                                // in the task, both creation steps above it are removed. On any
                                // other code only the message is shown and the user stays on this
                                // screen.
                                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                                    Toast.makeText(CreateProjectTwoStepActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                                    //跳转工程列表 方式: ProjectList-> 1/2 ->2/2  ,删除掉1/2,2/2
                                    Intent intent = new Intent(CreateProjectTwoStepActivity.this.context, ProjectList.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(CreateProjectTwoStepActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                break;
            case R.id.hint_iv:
                // The popup is anchored directly below the tapped hint icon.
                popupWindow.showAsDropDown(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker or AddSiteActivity can return without an Intent, for example when the user
        // backs out. In that case nothing is changed.
        if (data == null) {
            return;
        }

        if (requestCode == addSiteRequestCode) {
            // Appends a new site only on RESULT_OK, then updates the count label to match the list
            // size.
            if (resultCode == RESULT_OK) {
                sites.add((HoleSite) data.getSerializableExtra("site"));
                tvSiteNum.setText(sites.size() + "");
                siteListAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == openFileRequestCode) { //返回选择的文件路径
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            //获取文件真实路径
            String path = FilePath.getPath(this, uri);
            // A null path means the chosen Uri could not be resolved to a file, so nothing is
            // imported.
            if (path == null) {
                return;
            }

            // A null result means importExcelData has already shown why it rejected the file. A
            // non-null list is appended in order, even when it is shorter than the sheet's data
            // rows.
            List<HoleSite> holeSites = importExcelData(path);
            if (holeSites != null) {
                for (int j = 0; j < holeSites.size(); j++) {
                    sites.add(holeSites.get(j));
                }
                tvSiteNum.setText(sites.size() + "");

                siteListAdapter.notifyDataSetChanged();

                Toast.makeText(this, "新增" + holeSites.size() + "条数据", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "新增0条数据", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == editSiteRequestCode) {
            // The edited site comes back with the position it was opened from, with 0 as the
            // default. It replaces that entry in place, so the count does not change.
            int position = 0;
            position = data.getIntExtra("position", 0);
            sites.set(position, (HoleSite) data.getSerializableExtra("site"));
            siteListAdapter.notifyDataSetChanged();
        }
    }

    private void openFileManager() {
        // Any openable file type can be picked here. The .xlsm extension is checked later in
        // importExcelData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("*/*");//无类型限制

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, openFileRequestCode);
    }

    //解析Excel文件
    public List<HoleSite> importExcelData(final String filePath) {
        // Reads the first sheet of a .xlsm file. Row 0 gives the header titles, and each later
        // non-null row becomes a map from header to cell text. Each map is then converted into a
        // HoleSite. Returns null after a toast if the file is missing, has another extension or
        // cannot be parsed. Otherwise returns the sites built before any conversion error.
        File excelFile = null;
        // This local list hides the sites field. The caller appends the returned list to the
        // field.
        List<HoleSite> sites = null;
        try {
            excelFile = new File(filePath);
            if (!excelFile.exists()) {
                throw new Exception();
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            return null;
        }
        String fileName = excelFile.getName();
        // For "a.b.xlsm" this takes ".xlsm". A name with no dot gives "". The comparison is
        // case-sensitive, so ".XLSM" and ".xlsx" are both rejected.
        int dotIndex = fileName.lastIndexOf(".");
        String substring = dotIndex < 0 ? "" : fileName.substring(dotIndex);
        if (!substring.equals(".xlsm")) {
            Toast.makeText(this, "请使用孔位导入模板导入", Toast.LENGTH_LONG).show();
            return null;
        }
        List<HashMap<String, String>> sitesData = new ArrayList<>();
        // try-with-resources closes the workbook and the stream, whether parsing succeeds or
        // fails.
        try (FileInputStream fileInput = new FileInputStream(excelFile); XSSFWorkbook workbook = new XSSFWorkbook(fileInput)) {

            //获得第一张sheet页,如果excel有多个sheet页,可以遍历
            XSSFSheet sheetAt = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so a sheet whose last row index is 10 is read as 11
            // rows, header included.
            int rows = sheetAt.getLastRowNum() + 1;
            // The column count is taken from the header row alone. Cells to the right of it are
            // ignored in every data row.
            int numOfCells = sheetAt.getRow(0).getPhysicalNumberOfCells();
            String[] titles = new String[numOfCells];
            for (int i = 0; i < rows; i++) {
                //跳过空行
                if (sheetAt.getRow(i) == null) {
                    continue;
                }
                HashMap<String, String> dataMap = new HashMap<>();
                for (int j = 0; j < numOfCells; j++) {
                    XSSFCell cell = sheetAt.getRow(i).getCell(j);
                    // The header row only fills titles[]. A missing header cell throws here, and
                    // the file is then reported as a parse error.
                    if (i == 0) {
                        titles[j] = cell.getStringCellValue();
                        continue;
                    }
                    // An absent cell is stored as "" rather than left out, so later get() calls
                    // return "" instead of null.
                    if (cell == null) {
                        dataMap.put(titles[j], "");
                        continue;
                    }
                    // getStringCellValue throws on a numeric cell, so the numeric value is used
                    // instead and joined into text. A cell holding 3 becomes "3.0", and 120.5
                    // becomes "120.5".
                    try {
                        dataMap.put(titles[j], cell.getStringCellValue());
                    } catch (Exception ex) {
                        dataMap.put(titles[j], cell.getNumericCellValue() + "");
                    }
                }
                //跳过标题行,每一个hashMap是一条数据
                if (i > 0) {
                    // Row 0 also builds an empty map, but only rows after the header are kept.
                    sitesData.add(dataMap);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件解析错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return null;
        }

        sites = new ArrayList<>();
        try {
            for (int i = 0; i < sitesData.size(); i++) {
                HoleSite site = new HoleSite();

                site.setName(sitesData.get(i).get("孔位名称(*)"));
                // If the name column is absent, getName is null and trim throws. Control then
                // jumps to the catch below. A blank name only shows a toast, and the row is still
                // converted.
                if (site.getName().trim().isEmpty()) {
                    Toast.makeText(this, "孔位名称不能为空", Toast.LENGTH_LONG).show();
                }
                // The type text must exactly match a key in investigationTypes. Unknown text gives
                // null, getId throws, and the catch below ends the conversion.
                site.setInvestigationType(investigationTypes.get(sitesData.get(i).get("勘察类型(*)")).getId());

                // One cell can list several collection options, one per line. "A\nB" yields two
                // ids, looked up in order.
                String[] strs = sitesData.get(i).get("采集选项(*)").split("\n");
                List<Integer> options = new ArrayList<Integer>();
                if (strs != null) {
                    for (int j = 0; j < strs.length ; j++) {
                        options.add(collectOptions.get(strs[j]).getId());
                    }
                }
                site.setCollectionOption(options);

                // Only the exact text "连续式" maps to 0. Any other value, including "", maps to 1.
                site.setDepthMode(sitesData.get(i).get("计深模式(*)").equals("连续式") ? 0 : 1);

                // The plate head depth column is parsed only for the investigation type whose text
                // is "十字板剪切仪". All other types store 0. An empty depth cell for that type throws
                // NumberFormatException.
                if (investigationTypes.get(sitesData.get(i).get("勘察类型(*)")).getText().equals("十字板剪切仪")){
                    site.setDepthPlateHead(Double.valueOf(sitesData.get(i).get("板头深度(十字板剪切仪时必填*)")));
                }else{
                    site.setDepthPlateHead(0d);
                }

                // Coordinates are parsed from text. A numeric cell arrives as, for example,
                // "120.5", and an empty cell throws.
                site.setLongitude(Double.valueOf(sitesData.get(i).get("经度(*)")));
                site.setLatitude(Double.valueOf(sitesData.get(i).get("纬度(*)")));
                sites.add(site);
            }
            return sites;
        } catch (Exception ex) {
            // Sites converted before the failing row are still returned. If rows 1 to 3 convert
            // but row 4 has an unknown option, 3 sites come back and the caller reports 3 added.
            Toast.makeText(this, "选择项不存在", Toast.LENGTH_LONG).show();
            return sites;
        }
    }

    private void getCollectOptions() {
        // Rows with a type above 0 are collection options. If two rows share the same text, the
        // later one replaces the earlier in the map.
        String nativeSql = "where type > 0";
        List<SelectOptions> selectOptions = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql(nativeSql, null);

        for (int i = 0; i < selectOptions.size(); i++) {
            collectOptions.put(selectOptions.get(i).getText(), selectOptions.get(i));
        }
    }

    //获取勘察类型
    public void getInvestigationTypes() {
        // Rows with type 0 are investigation types, keyed by their display text for the importer.
        String nativeSql = "where type = 0";
        List<SelectOptions> selectOptions = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql(nativeSql, null);

        for (int i = 0; i < selectOptions.size(); i++) {
            investigationTypes.put(selectOptions.get(i).getText(), selectOptions.get(i));
        }
    }

    @Override
    public void onEdit(int position) {
        Intent intent1 = new Intent(context, AddSiteActivity.class);
        // The position is sent along with the site and comes back in the result. onActivityResult
        // uses it to replace the same index.
        intent1.putExtra("site", sites.get(position));
        intent1.putExtra("position", position);
        startActivityForResult(intent1, editSiteRequestCode);
    }

    @Override
    public void onDelete(int position) {
        sites.remove(position);
        // Deleting shifts every later index down by one, so the stored selection is cleared rather
        // than left pointing at another site or past the end.
        siteListAdapter.setSelectedPosition(null);
        tvSiteNum.setText(sites.size() + "");
        siteListAdapter.notifyDataSetChanged();
    }
}

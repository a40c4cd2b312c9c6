/*
 * Collects hole sites for an existing project and submits them to the server in one request. Sites
 * arrive three ways: the add screen returns one new site, the edit screen returns a replacement
 * for a given position, or a spreadsheet chosen in the system file picker is parsed row by row
 * into HoleSite objects. The shared sites list backs both the list adapter and the count label, so
 * each change is followed by a count update and notifyDataSetChanged. The investigation-type and
 * collection-option lookup maps are filled from the local database in initData, and import depends
 * on them because it resolves cell text through them.
 */
package com.my.jingtanyun.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

public class AddMoreSiteActivity extends BaseActivity implements CreateProjectSiteListAdapter.ActionEvent {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.site_list)
    ListView siteList;
    @BindView(R.id.site_num)
    TextView tvSiteNum;
    CreateProjectSiteListAdapter siteListAdapter;
    /**
     * The adapter is built over this same list instance, so changes here show in the list only
     * after notifyDataSetChanged.
     */
    List<HoleSite> sites = new ArrayList<HoleSite>();
    /**
     * These request codes are how onActivityResult tells the three result sources apart, so they
     * must stay distinct.
     */
    int addSiteRequestCode = 1;
    int openFileRequestCode = 2;
    int editSiteRequestCode = 3;
    /**
     * Keyed by display text from the rows with type = 0; if two rows share a text, the later one
     * in the query result replaces the earlier.
     */
    HashMap<String, SelectOptions> investigationTypes = new HashMap<String, SelectOptions>();
    /**
     * Keyed by display text from the rows with type > 0, using the same last-one-wins rule for
     * duplicate text.
     */
    HashMap<String, SelectOptions> collectOptions = new HashMap<String, SelectOptions>();
    Project project;

    @Override
    public int initLayout() {
        return R.layout.activity_add_more_site;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("新增孔位");
        ivBack.setVisibility(View.VISIBLE);
        // The caller must put a Project under the "project" extra, because the complete button
        // reads its id.
        project = (Project) getIntent().getSerializableExtra("project");
        siteListAdapter = new CreateProjectSiteListAdapter(this, R.layout.create_project_site_list_item, sites);
        siteListAdapter.setActionEventListener(this);
        siteList.setAdapter(siteListAdapter);

        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-selection toggle: tapping the selected row clears the selection, and
                // tapping another row moves it; with row 2 selected, tapping row 5 unmarks 2,
                // marks 5 and stores 5 as the selected position.
                Integer preSelected = siteListAdapter.getSelectedPosition();
                if (preSelected != null && preSelected == position){
                    sites.get(position).setSelected(false);
                    siteListAdapter.setSelectedPosition(null);
                }else {
                    if (preSelected != null){
                        sites.get(preSelected).setSelected(false);
                    }
                    sites.get(position).setSelected(true);
                    siteListAdapter.setSelectedPosition(position);
                }
                siteListAdapter.notifyDataSetChanged();
            }
        });

        // The lookups are filled here, before any import can run, because importExcelData resolves
        // spreadsheet text through both maps.
        getInvestigationTypes();
        getCollectOptions();
    }

    @OnClick({R.id.iv_back, R.id.add_site, R.id.import_site, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_site:
                Intent intent = new Intent(context, AddSiteActivity.class);
                startActivityForResult(intent, addSiteRequestCode);
                break;
            case R.id.import_site:
                openFileManager();
                break;
            case R.id.btn_complete:
                // The request body carries the project id and the whole current sites list.
                JSONObject httpParams = new JSONObject();
                httpParams.put("projectId", project.getId());
                httpParams.put("sites", sites);

                String url = "http://server.example:80/api/Project/addMoreSite";
                OkClient.getInstance().post(url, httpParams, new OkClient.EntityCallBack<Result<Object>, Object>(context, Object.class) {
                    @Override
                    public void onError(Response<Result<Object>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<Result<Object>> response) {
                        super.onSuccess(response);
                        Result<Object> res = response.body();
                        if (res == null) {
                            return;
                        }
                        // On code 200 the activity hands RESULT_OK back to its caller and closes;
                        // on any other code it only shows the message and keeps the list so the
                        // user can retry.
                        if (res.getCode() == HttpUrlUtils.HTTP_200) {
                            Toast.makeText(AddMoreSiteActivity.this, res.getMsg(), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            AddMoreSiteActivity.this.setResult(RESULT_OK, intent);
                            AddMoreSiteActivity.this.finish();
                        } else {
                            Toast.makeText(AddMoreSiteActivity.this, res.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored for every request code, which includes a picker closed
        // without a choice.
        if (data != null) {
            if (requestCode == addSiteRequestCode) {
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK add appends, and the count label is refreshed to match the
                    // new list size.
                    sites.add((HoleSite) data.getSerializableExtra("site"));
                    tvSiteNum.setText(String.valueOf(sites.size()));
                    siteListAdapter.notifyDataSetChanged();
                }
                super.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == openFileRequestCode) {
                // The picker branch does not look at resultCode; a missing uri or an unresolved
                // path simply ends it.
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FilePath.getPath(this, uri);
                    if (path != null) {
                        List<HoleSite> res = importExcelData(path);
                        if (res != null) {
                            for (int i = 0; i < res.size(); i++) {
                                sites.add(res.get(i));
                            }
                            tvSiteNum.setText(String.valueOf(sites.size()));
                            siteListAdapter.notifyDataSetChanged();
                            Toast.makeText(this, "新增" + res.size() + "条数据", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "新增0条数据", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (requestCode == editSiteRequestCode) {
                // The position comes back from the edit screen and defaults to 0 if the extra is
                // absent; the site at that index is replaced, not appended.
                sites.set(data.getIntExtra("position", 0), (HoleSite) data.getSerializableExtra("site"));
                siteListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openFileManager() {
        // Any MIME type is allowed here; the file type is checked later in importExcelData by its
        // extension.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, openFileRequestCode);
    }

    /**
     * Returns null if the file is missing, has the wrong extension, or fails before the header row
     * is read. Otherwise it returns a list, which may hold only some of the rows when a later row
     * fails to map.
     */
    public List<HoleSite> importExcelData(String path) {
        List<HoleSite> result = null;
        File file = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                throw new Exception();
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            return null;
        }

        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        // The extension keeps its dot and the match is case-sensitive: "sites.xlsm" gives ".xlsm"
        // and passes, while "sites.XLSM" and a name with no dot (giving "") are rejected.
        String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
        if (!extension.equals(".xlsm")) {
            Toast.makeText(this, "请使用孔位导入模板导入", Toast.LENGTH_LONG).show();
            return null;
        }

        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        String[] keys = null;
        try (FileInputStream input = new FileInputStream(file); XSSFWorkbook xssfWorkbook = new XSSFWorkbook(input)) {
            XSSFSheet sheet = xssfWorkbook.getSheetAt(0);
            // getLastRowNum is zero-based, so a sheet whose last row index is 10 gives 11 rows.
            // The column count is taken from the header row only.
            int row_rum = sheet.getLastRowNum() + 1;
            int col_num = sheet.getRow(0).getPhysicalNumberOfCells();
            keys = new String[col_num];
            // The first row holds the column headers used as keys for the following rows
            for (int i = 0; i < row_rum; i++) {
                // A blank row has no row object and is skipped.
                if (sheet.getRow(i) == null) {
                    continue;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                // Row 0 fills keys[j] with header text. Each later row maps every header to its
                // cell text.
                for (int j = 0; j < col_num; j++) {
                    XSSFCell cell = sheet.getRow(i).getCell(j);
                    if (i == 0) {
                        keys[j] = cell.getStringCellValue();
                    } else {
                        // An absent cell becomes "". A cell whose string read throws falls back to
                        // its numeric value as text, so 120.5 becomes "120.5" and 3 becomes "3.0".
                        if (cell == null) {
                            map.put(keys[j], "");
                        } else {
                            try {
                                map.put(keys[j], cell.getStringCellValue());
                            } catch (Exception e) {
                                map.put(keys[j], String.valueOf(cell.getNumericCellValue()));
                            }
                        }
                    }
                }
                // The header row is never added as data.
                if (i > 0) {
                    data.add(map);
                }
            }
            result = new ArrayList<HoleSite>();
            try {
                for (int i = 0; i < data.size(); i++) {
                    HoleSite site = new HoleSite();
                    site.setName(data.get(i).get("孔位名称(*)"));
                    // An empty name only shows a toast; the row is still built and added.
                    if (site.getName().trim().isEmpty()) {
                        Toast.makeText(this, "孔位名称不能为空", Toast.LENGTH_LONG).show();
                    }
                    site.setInvestigationType(investigationTypes.get(data.get(i).get("勘察类型(*)")).getId());
                    // One cell can list several collection options, one per line; each name is
                    // looked up in collectOptions and its id is collected.
                    String[] collectNames = data.get(i).get("采集选项(*)").split("\n");
                    List<Integer> ids = new ArrayList<Integer>();
                    if (collectNames != null) {
                        for (int j = 0; j < collectNames.length; j++) {
                            ids.add(collectOptions.get(collectNames[j]).getId());
                        }
                    }
                    site.setCollectionOption(ids);
                    // Exactly "连续式" gives depth mode 0, and any other text gives 1.
                    site.setDepthMode(data.get(i).get("计深模式(*)").equals("连续式") ? 0 : 1);
                    // The plate head depth is read only for this investigation type; every other
                    // type stores 0.0.
                    if (investigationTypes.get(data.get(i).get("勘察类型(*)")).getText().equals("十字板剪切仪")) {
                        site.setDepthPlateHead(Double.valueOf(data.get(i).get("板头深度(十字板剪切仪时必填*)")));
                    } else {
                        site.setDepthPlateHead(0.0);
                    }
                    site.setLongitude(Double.valueOf(data.get(i).get("经度(*)")));
                    site.setLatitude(Double.valueOf(data.get(i).get("纬度(*)")));
                    result.add(site);
                }
            } catch (Exception e) {
                Toast.makeText(this, "选择项不存在", Toast.LENGTH_LONG).show();
                return result;
            }
        } catch (Exception e) {
            Toast.makeText(this, "文件解析错误", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        return result;
    }


    private void getCollectOptions() {
        // Rows with type > 0 are the collection options.
        List<SelectOptions> options = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql("where type > 0", null);
        for (int i = 0; i < options.size(); i++) {
            collectOptions.put(options.get(i).getText(), options.get(i));
        }
    }

    public void getInvestigationTypes() {
        // Rows with type = 0 are the investigation types.
        List<SelectOptions> options = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql("where type = 0", null);
        for (int i = 0; i < options.size(); i++) {
            investigationTypes.put(options.get(i).getText(), options.get(i));
        }
    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(context, AddSiteActivity.class);
        intent.putExtra("site", sites.get(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, editSiteRequestCode);
    }

    @Override
    public void onDelete(int position) {
        // The stored selection is cleared because removing a row shifts the positions of every row
        // after it.
        sites.remove(position);
        siteListAdapter.setSelectedPosition(null);
        tvSiteNum.setText(String.valueOf(sites.size()));
        siteListAdapter.notifyDataSetChanged();
    }
}

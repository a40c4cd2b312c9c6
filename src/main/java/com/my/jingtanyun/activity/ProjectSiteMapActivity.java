/*
 * Shows a project's hole sites as labelled markers on an AMap map view and moves the camera to fit
 * them. onCreate reads a project id and a type from the intent, then loads sites from the local
 * database when the type is 2, or otherwise by posting the project id to a server. Both paths
 * build one marker per site, using the location drawable with the site name drawn under it, and
 * add every position to a bounds builder. Each activity lifecycle callback is forwarded to the
 * MapView, and its onCreate must run before any marker is added.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;
import com.my.jingtanyun.utils.ViewUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.util.List;

public class ProjectSiteMapActivity extends AppCompatActivity {
    private static final String TAG = "ProjectSiteMap";
    /**
     * Read from the intent in onCreate and sent as the only request parameter on the network path;
     * the database query does not use it.
     */
    private String projectId;
    private MapView mMapView;
    private int type = 0; // 2 为数据库方式，其他为网络方式

    /**
     * Set to this in onCreate; the network callback uses it as the request context and as the
     * context for the empty-data toast.
     */
    public Activity context;
    ImageView ivBack;
    TextView tvTitle;

    /**
     * Sets immersive-sticky fullscreen flags so the status and navigation bars stay hidden until
     * the user swipes; both branches end with the same flags. onResume calls it again, so the bars
     * are hidden each time the screen returns to the foreground.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
            v.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 在原图下方居中添加文字
     *
     * @param src  原图
     * @param text 文字
     * @return 添加文字后的图
     */
    private Bitmap locationMarkeraddText(Bitmap src, String text) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        paint.setColor(Color.rgb(16, 94, 255));
        // Paint text size is in pixels, so the label does not scale with screen density.
        paint.setTextSize(30);
        float len = paint.measureText(text);
        int bitmapWidth;
        // For example, a 60 px icon and a label measuring 120.4 px give a 120 px wide bitmap, with
        // the icon drawn at x = 30 and the text near x = 0, so both are centred; a label narrower
        // than the icon keeps the icon's width.
        if (src.getWidth() < len) {
            bitmapWidth = (int) len;
        } else {
            bitmapWidth = src.getWidth();
        }

        Bitmap newb = Bitmap.createBitmap(bitmapWidth, src.getHeight() + 50, Bitmap.Config.ARGB_8888); //宽度取原图与文字中较大者，高度留出文字空间
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, (bitmapWidth - src.getWidth()) / 2, 0, null);//在顶部居中画入src

        // The baseline sits 40 px below the icon, which leaves 10 px of the 50 px extra height for
        // descenders at text size 30.
        cv.drawText(text, (bitmapWidth - len) / 2, src.getHeight() + 40, paint);//在src下方居中画入文字
        cv.save();
        cv.restore();
        return newb;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideBottomUIMenu();
        setContentView(R.layout.activity_project_site_map);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("孔位地图");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        context = this;
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        // A missing extra defaults to 0, which selects the network path.
        type = intent.getIntExtra("type", 0);
        mMapView = findViewById(R.id.map);
        // The MapView must receive the saved state here, before either loader below calls getMap
        // to add markers.
        mMapView.onCreate(savedInstanceState);
        if (type != 2) {
            initDataFromNetwork();
        } else {
            initDataFromDatabase();
        }
    }

    // 从数据库中读取孔位
    private void initDataFromDatabase() {
        // Reads every locally stored site whose table_data_type column is 0, whatever its project.
        List<HoleSite> holeSiteList = DaoUtilsStore.getInstance().getHoleSiteDaoUtils().queryByNativeSql("where table_data_type = 0", null);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < holeSiteList.size(); i++) {
            // The drawable is decoded again for each site, and each icon carries that site's name.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(
                    locationMarkeraddText(BitmapFactory.decodeResource(
                            getResources(), R.drawable.location_marker),
                            holeSiteList.get(i).getName()));
            MarkerOptions markerOption = new MarkerOptions();
            // LatLng takes latitude first, while the snippet lists longitude first, for example
            // "120.1, 30.2"; a null coordinate throws here when it is unboxed.
            markerOption.position(new LatLng(holeSiteList.get(i).getLatitude(),
                    holeSiteList.get(i).getLongitude()));
            markerOption.title(holeSiteList.get(i).getName()).snippet(holeSiteList.get(i).getLongitude().toString() + ", " + holeSiteList.get(i).getLatitude().toString());

            // Markers from the database are fixed, while the network path makes its markers
            // draggable.
            markerOption.draggable(false);
            markerOption.icon(bitmap);
            mMapView.getMap().addMarker(markerOption);
            builder.include(markerOption.getPosition());
        }
        // Bounds need at least one site; with none the camera stays where it is.
        if (!holeSiteList.isEmpty()) {
            LatLngBounds latlngBounds = builder.build();
            // The 15 is padding in pixels between the fitted bounds and the map edge, so markers
            // at the edge stay fully visible.
            mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 15));
        }
    }


    private void initDataFromNetwork() {
        JSONObject postParams = new JSONObject();
        postParams.put("projectId", projectId);
        // The request is asynchronous: markers appear only after the server answers, and the
        // HoleSite class passed to the callback lets the body be parsed as a list of sites.
        OkClient.getInstance().post("http://api.example:80/api/Project/sites", postParams, new OkClient.EntityCallBack<ListResult<HoleSite>, HoleSite>(context, HoleSite.class) {
            @Override
            public void onSuccess(Response<ListResult<HoleSite>> response) {
                super.onSuccess(response);
                ListResult<HoleSite> result;
                result = response.body();
                // A null body, or a code other than HTTP_200, ends silently with no markers and no
                // message.
                if (result == null) return;
                if (result.getCode() == HttpUrlUtils.HTTP_200) {
                    List<HoleSite> holeSiteList = result.getData();
                    if (holeSiteList == null) {
                        // Only a null data list shows this toast; an empty list adds no markers
                        // and leaves the camera where it is.
                        ViewUtils.makeToast(ProjectSiteMapActivity.this.context, "数据为空", 500);
                        return;
                    }
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < holeSiteList.size(); i++) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(
                                locationMarkeraddText(BitmapFactory.decodeResource(
                                        getResources(), R.drawable.location_marker),
                                        holeSiteList.get(i).getName()));
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(new LatLng(holeSiteList.get(i).getLatitude(),
                                holeSiteList.get(i).getLongitude()));
                        markerOption.title(holeSiteList.get(i).getName()).snippet(holeSiteList.get(i).getLongitude().toString() + ", " + holeSiteList.get(i).getLatitude().toString());

                        markerOption.draggable(true);
                        markerOption.icon(bitmap);
                        mMapView.getMap().addMarker(markerOption);
                        builder.include(markerOption.getPosition());
                    }
                    if (!holeSiteList.isEmpty()) {
                        LatLngBounds latlngBounds = builder.build();
                        mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 15));
                    }
                }
            }

            @Override
            public void onError(Response<ListResult<HoleSite>> response) {
                super.onError(response);
                // Failures are only logged, so the map stays empty.
                Log.i(TAG, "onError" + response.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle event is forwarded to the MapView so it creates, pauses, resumes and
        // releases its map in step with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.hideBottomUIMenu();
        // The stored flag is a Boolean object and may be null if it was never saved, which the
        // null check below covers; night mode is only switched on here and never back off.
        Boolean nightMode = StorageCustomerInfo.getBooleanInfo("nightMode", this);
        if (nightMode != null && nightMode == true) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            mMapView.getMap().setMapType(AMap.MAP_TYPE_NIGHT);
        }
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

}

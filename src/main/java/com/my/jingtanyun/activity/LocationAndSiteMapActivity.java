/*
 * Shows a hole site on an AMap map beside the device's live position, so the user can check they
 * stand at the right spot before starting work. onCreate reads the project, site and record from
 * the intent and resolves the site's investigation type and collect option ids against dictionary
 * tables. It then saves recent-project info, sets up the map, the location dot and the labelled
 * site marker, and registers the accelerometer and magnetic sensors. Location callbacks fit the
 * camera once, then refresh the distance text and the warning dialog. Sensor callbacks feed
 * setAngle, which turns the location dot. The next button passes everything, plus the last fix, to
 * one of two work screens and finishes.
 */
package com.my.jingtanyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.UserAlertDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationAndSiteMapActivity extends AppCompatActivity implements SensorEventListener {
    private final static String TAG = "ProjectSiteMap";
    private MapView mMapView;
    private AMap mAMap;
    public Activity context;
    UserAlertDialog alertDialog;
    private Project project;
    private HoleSite site;
    private HoleSiteRecord record;
    private SelectOptions investigationType;
    private ArrayList<SelectOptions> collectOptions = new ArrayList<>();

    ImageView ivBack;
    TextView tvTitle;
    TextView tvDistance;

    //传感器
    private SensorManager mSensorManager;
    private Sensor mAccSensor;
    private Sensor mMagSensor;
    /**
     * Latest raw readings of each sensor; they start as zeros and each is replaced by a copy of
     * the event values, so a later event cannot overwrite them in place.
     */
    float[] accValues = new float[3];
    float[] magValues = new float[3];
    /**
     * Rotation matrix (3x3, row-major) and the orientation output (azimuth, pitch, roll) reused on
     * every sensor event.
     */
    float[] r = new float[9];
    float[] values = new float[3];
    private long lastTime = 0;
    /**
     * Heading in degrees within about -180..180, after adding the screen rotation; it only changes
     * when the new value differs by 3 degrees or more.
     */
    private float mAngle = 0;
    private final int TIME_SENSOR = 1000;
    MarkerOptions markerOption;
    private MyLocationStyle mMyLocationStyle = null;
    HashMap<Integer, SelectOptions> allInvestigationTypes = new HashMap<>();
    HashMap<Integer, SelectOptions> allCollectOptions = new HashMap<>();
    /**
     * Set to true the first time the distance warning is shown and never cleared here, so the
     * dialog pops up at most once per activity instance.
     */
    private Boolean isShowDialog = false;
    /**
     * Last location fix, or null until the first callback arrives; it is passed on to the next
     * screen as is.
     */
    private LatLng myLatLng = null;
    /**
     * Read from the intent extra "type" and stored as "lately_project_type"; a value of 2 skips
     * saving the project details.
     */
    private int type = 0;
    private int isContinue = 0;


    /**
     * 隐藏虚拟按键底部操作栏
     * */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**给位图添加文字*/
    private Bitmap locationMarkeraddText(Bitmap bitmap, String str) {
        // Bold blue text 30 px high is drawn under the icon; the 50 px of extra height and the
        // baseline at icon height + 40 leave room for it.
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.rgb(16, 94, 255));
        paint.setTextSize(30f);
        //计算文字宽度，当文字宽度超过位图宽度时，将位图宽度设为文字的宽度
        float textlength = paint.measureText(str);
        int bitmapwidh;
        // The canvas is as wide as the wider of the icon and the text. Example: a 60x80 icon with
        // text 150 px wide gives a 150x130 bitmap, with the icon drawn at x=45 and the text at x=0
        // on baseline 120.
        if (bitmap.getWidth() < textlength) {
            bitmapwidh = (int) textlength;
        } else { //否则宽度保持不变！
            bitmapwidh = bitmap.getWidth();
        }
        Bitmap icon = Bitmap.createBitmap(bitmapwidh, bitmap.getHeight() + 50, Bitmap.Config.ARGB_8888);
        //创建一个新位图，下方多留出绘制文字的空间；
        Canvas canvas = new Canvas(icon);
        //创建一个画布，将icon作为背景，并且可对icon进行编辑；
        canvas.drawBitmap(bitmap, (bitmapwidh - bitmap.getWidth()) / 2, 0f, null);
        //将bitmap绘制到canvas上对bitmap进行编辑；
        canvas.drawText(str, (bitmapwidh - textlength) / 2, bitmap.getHeight() + 40, paint);
        canvas.save();
        canvas.restore();
        return icon;
    }

    //取得collectOptions.查找字典表中所有采样选项
    private void getCollectOptions(){
        // Rows with type greater than 0 form the collect-option dictionary, keyed by id; a
        // duplicate id keeps the last row returned.
        List<SelectOptions> optionsList = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql("where type > 0",null);
        for(int i = 0 ; i < optionsList.size(); i++){
            allCollectOptions.put(optionsList.get(i).getId(),optionsList.get(i));
        }
    }

    public void getInvestigationTypes(){
        // Rows with type 0 are the investigation types; they come from the same table as the
        // collect options but are kept in a separate map.
        List<SelectOptions> selectOptionsList = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryByNativeSql("where type = 0",null);
        for(int i = 0 ; i < selectOptionsList.size() ;i++){
            allInvestigationTypes.put(selectOptionsList.get(i).getId(),selectOptionsList.get(i));
        }
    }

    /**
     * 更新我的位置和目标位置间距
     */
    private void updateDistance(LatLng latLng){
        // Straight-line distance in metres from the given point to the site's stored coordinates.
        float distance = AMapUtils.calculateLineDistance(latLng, new LatLng(site.getLatitude(), site.getLongitude()));
        // Beyond 100 m the warning is shown, but only the first time; within 100 m it is hidden on
        // every update, so it closes by itself once the user walks in.
        if(distance > 100 ){
            if(!isShowDialog){
                alertDialog.show();
                isShowDialog = true;
            }
        }else{
            alertDialog.hide();
        }

        // The text appears only beyond 50 m, rounded half-up to whole metres, e.g. 73.5 becomes
        // "74"; closer than that the label is cleared.
        if(distance > 50){
            BigDecimal b = new BigDecimal(distance);
            tvDistance.setText("您当前位置距离作业孔位 " + b.setScale(0, BigDecimal.ROUND_HALF_UP).toString() +"米");

        }else{
            tvDistance.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        setContentView(R.layout.activity_location_and_site_map);

        //设置底部虚拟导航按键栏
        //系统UI处理
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Any change in system UI visibility, such as the bars coming back after a swipe, hides
        // them again at once.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomUIMenu();
            }
        });

        alertDialog = new UserAlertDialog(this,"您当前位置距离作业孔位超过100米，请核准！","* 此距离信息仅供参考");
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDistance = findViewById(R.id.tv_distance);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("定位校对");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        context = this;
        Intent intent = getIntent();
        // These extras are required: site is dereferenced just below, and project is too unless
        // type is 2.
        project = (Project) intent.getSerializableExtra("project");
        site = (HoleSite) intent.getSerializableExtra("site");
        record = (HoleSiteRecord) intent.getSerializableExtra("record");
        isContinue = intent.getIntExtra("isContinue",0);

        /*从数据库读取字典表中的选项*/
        getCollectOptions();
        getInvestigationTypes();
        /*取得勘察类型、采样选项等数据*/
        investigationType = allInvestigationTypes.get(site.getInvestigationType());
        for(int i = 0 ; i < site.getCollectionOption().size() ; i++){
            collectOptions.add(allCollectOptions.get(site.getCollectionOption().get(i)));
        }

        type = intent.getIntExtra("type",0);
        StorageCustomerInfo.putInfo(context,"lately_project_type",type);
        // The recent project's id, name and closed-management flag are saved only when type is not
        // 2; the type itself is saved in every case.
        if(type != 2) {
            StorageCustomerInfo.putInfo(context,"latelyProjectId",project.getId());
            StorageCustomerInfo.putInfo(context,"latelyProjectName",project.getName());
            StorageCustomerInfo.putInfo(context,"latelyProjectClosedManager",project.getClosedManagement());
        }

        /*初始化地图*/
        mMapView = findViewById(R.id.map);
        mAMap = mMapView.getMap();

        //判断是否处于夜间模式，若是更换地图样式
        if((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES){
            //更换地图样式为深色模式
            mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }

        /*配置地图和定位蓝点*/
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);


        mMyLocationStyle =  new MyLocationStyle();
        // Location updates are asked for every 3 seconds.
        mMyLocationStyle.interval(3 * 1000);
        //定位点随设备方向旋转，不自动移动视角
        mMyLocationStyle.myLocationType(5);
        mMyLocationStyle.showMyLocation(true);
        mMyLocationStyle.radiusFillColor(0x70FFFFFF);
        mMyLocationStyle.strokeColor(Color.WHITE);
        mAMap.setMyLocationStyle(mMyLocationStyle);
        mAMap.setMyLocationEnabled(true);

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            // Per-listener flag: null before the first fix, true while it is handled, then false,
            // so the camera fit runs only once.
            private Boolean firstLocation =null;
            @Override
            public void onMyLocationChange(Location location) {
                // 定位回调监听
                if(firstLocation == null){
                    firstLocation = true;
                }
                if(firstLocation){
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    LatLng self = new LatLng(location.getLatitude(),  location.getLongitude());
                    // Fits both the site marker and the first fix on screen with 100 px padding.
                    // It reads markerOption, which onCreate sets further down, so the marker must
                    // already exist by the first fix.
                    builder.include(markerOption.getPosition());
                    builder.include(self);
                    mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),100));
                    firstLocation = false;
                }

                LatLng latLng = new LatLng(location.getLatitude(),  location.getLongitude());
                myLatLng =  latLng;
                updateDistance(latLng);
                // Applies the latest sensor heading on each fix as well, since updating the
                // location can reset the dot's rotation.
                mAMap.setMyLocationRotateAngle(360-mAngle);//让定位点与地图同向旋转
            }
        });
        // The MapView must receive onCreate with the saved state before the map is used further,
        // and onResume, onPause, onDestroy and onSaveInstanceState are forwarded the same way.
        mMapView.onCreate(savedInstanceState);

        // Builds the marker icon from the site marker drawable with the site name drawn beneath
        // it.
        BitmapDescriptor markerView = BitmapDescriptorFactory.fromBitmap(locationMarkeraddText(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker),site.getName()));
        markerOption = new MarkerOptions();
        LatLng latLng = new LatLng(site.getLatitude(), site.getLongitude());
        markerOption.position(latLng);
        // The snippet shows longitude first, then latitude.
        markerOption.title(site.getName()).snippet(site.getLongitude()+", "+site.getLatitude());
        markerOption.draggable(false);
        markerOption.icon(markerView);
        mMapView.getMap().addMarker(markerOption);


        //注册传感器
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//地磁场传感器
        // Both listeners are removed in onPause and registered again in onResume.
        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_GAME);

        /*下一步按钮*/
        TextView tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An investigation type whose value is "2" opens the cross-plate work screen; any
                // other value opens the probe work screen. Both get the same extras.
                if(investigationType.getValue().equals("2")){
                    Intent intent = new Intent(context, CrossPlateWorkActivity.class);
                    intent.putExtra("project",project);
                    intent.putExtra("site",site);
                    intent.putExtra("record",record);
                    intent.putExtra("investigationType",investigationType);
                    intent.putExtra("collectOptions",collectOptions);
                    intent.putExtra("type",type);
                    intent.putExtra("isContinue",isContinue);

                    Bundle bundle =new Bundle();  //创建Bundle对象
                    // LatLng is Parcelable, so the last fix rides in a nested Bundle; it is null
                    // if no fix has come in yet.
                    bundle.putParcelable("myLatLng",myLatLng);  //装入数据
                    intent.putExtra("bundle",bundle);//将Bundle传递到下个开始工作页面


                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, ProbeWorkActivity.class);
                    intent.putExtra("project",project);
                    intent.putExtra("site",site);
                    intent.putExtra("record",record);
                    intent.putExtra("investigationType",investigationType);
                    intent.putExtra("collectOptions",collectOptions);
                    intent.putExtra("type",type);
                    intent.putExtra("isContinue",isContinue);

                    Bundle bundle =new Bundle();  //创建Bundle对象
                    bundle.putParcelable("myLatLng",myLatLng);  //装入数据
                    intent.putExtra("bundle",bundle);//将Bundle传递到下个开始工作页面

                    startActivity(intent);
                }
                // Closes this screen after starting the work screen, so Back does not return here.
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null) {
            // Guarded because getSystemService can return null; onPause has normally unregistered
            // the listener already.
            mSensorManager.unregisterListener(this);
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // The stored flag can only turn night mode on; if it is false or unset, the current mode
        // is kept.
        Boolean isOnNightMode = StorageCustomerInfo.getBooleanInfo("nightMode",this);
        if(isOnNightMode != null){
            if(isOnNightMode) {
                this.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                mMapView.getMap().setMapType(AMap.MAP_TYPE_NIGHT);
            }
        }
        mMapView.onResume();
        // Sensors are re-registered on every resume after onPause removed them; this registration
        // is separate from the one in onCreate.
        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the sensor that fired is refreshed. The other array keeps its last value, so the
        // heading mixes the newest reading of each.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magValues = event.values.clone();
        }
        // Builds the device rotation from gravity and the magnetic field. getOrientation then
        // yields the azimuth in radians in values[0], converted here to degrees (-180..180).
        SensorManager.getRotationMatrix(r, null, accValues, magValues);
        SensorManager.getOrientation(r, values);
        values[0] = (float) Math.toDegrees(values[0]);
        setAngle();
        // The map's rotation angle runs the other way from the compass heading, so 360 minus the
        // heading is passed.
        mAMap.setMyLocationRotateAngle(360-mAngle);//让定位点与地图同向旋转

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Adds the screen rotation to the azimuth and wraps the sum into -180..180. Example: azimuth
     * 170 in landscape (90) gives 260, which wraps to -100; if mAngle is already -99 the change is
     * under 3 degrees and is dropped.
     */
    private void setAngle() {
        float t = values[0] + getScreenRotationOnPhone(context);
        t %= 360;
        if (t > 180) {
            t -= 360;
        } else if (t < -180) {
            t += 360;
        }
        if (Math.abs(mAngle - t) < 3) {
            return;
        }
        mAngle = t;
        // A NaN heading fails the under-3-degrees test, so it is stored and then replaced with 0.
        if (Float.isNaN(mAngle)) {
            mAngle = 0;
        }
    }

    /**
     * Maps the display rotation to degrees. ROTATION_270 gives -90, which is the same heading as
     * 270 once setAngle wraps it.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }

}

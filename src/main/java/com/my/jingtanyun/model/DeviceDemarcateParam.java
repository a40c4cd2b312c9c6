package com.my.jingtanyun.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.utils.HttpUrlUtils;
import com.my.jingtanyun.utils.okgo.OkClient;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity(nameInDb = "TB_DEVICE_DEMARCATE_PARAM")
public class DeviceDemarcateParam implements  Serializable {
    @Transient
    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)
    private Long tableAutoId;
    String sn;
    String date;
    @Convert(converter = ParamsConverter.class, columnType = String.class)
    Map<String,Map<String,BigDecimal>> params;

    public interface GetDemarcateParam {
        void onGetDemarcateParamSuccess(DeviceDemarcateParam demarcateParam);
        void onGetDemarcateParamFail();
    }

    @Generated(hash = 1735497228)
    public DeviceDemarcateParam(Long tableAutoId, String sn, String date,
            Map<String, Map<String, BigDecimal>> params) {
        this.tableAutoId = tableAutoId;
        this.sn = sn;
        this.date = date;
        this.params = params;
    }

    @Generated(hash = 153935798)
    public DeviceDemarcateParam() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Map<String, Map<String, BigDecimal>> getParams() {
        return params;
    }

    public BigDecimal getParamsCoefficient(String firstKey, String secondKey) {
        if (params == null) {
            return new BigDecimal("0");
        }
        if (params.get(firstKey) == null) {
            return new BigDecimal("0");
        }
        if (params.get(firstKey).get(secondKey) == null) {
            return new BigDecimal("0");
        }
        return params.get(firstKey).get(secondKey);
    }

    public void setParams(Map<String, Map<String, BigDecimal>> params) {
        this.params = params;
    }

    public static DeviceDemarcateParam getDemarcateParam(Context mContext, String deviceSn, GetDemarcateParam mGetDemarcateParam){
        if(deviceSn.isEmpty()) {
            if (mGetDemarcateParam != null) {
                mGetDemarcateParam.onGetDemarcateParamFail();
            }
            return null;
        }

        //获取最新写入的一条数据
        List<DeviceDemarcateParam> list = DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils()
                .queryByNativeSql(" where sn = ?", new String[]{deviceSn});
        if (list == null || list.size() == 0) {

            JSONObject params = new JSONObject();
            params.put("sn", deviceSn);
            String getDemarcateParamApi = "http://yun.example:80/api/Project/getDeviceDemarcateParam";
            OkClient.getInstance().post(getDemarcateParamApi, params, new OkClient.EntityCallBack<Result<DeviceDemarcateParam>, DeviceDemarcateParam>(mContext, DeviceDemarcateParam.class) {
                @Override
                public void onError(Response<Result<DeviceDemarcateParam>> response) {
                    super.onError(response);
                    if (mGetDemarcateParam != null) {
                        mGetDemarcateParam.onGetDemarcateParamFail();
                    }
                }

                @Override
                public void onSuccess(Response<Result<DeviceDemarcateParam>> response) {

                    super.onSuccess(response);
                    Result<DeviceDemarcateParam> result = response.body();
                    if (result == null) {
                        if (mGetDemarcateParam != null) {
                            mGetDemarcateParam.onGetDemarcateParamFail();
                        }
                        return;
                    }
                    if (result.getCode() == HttpUrlUtils.HTTP_200) {
                        DeviceDemarcateParam demarcateParam = result.getData();
                        DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().insert(demarcateParam);
                        if (mGetDemarcateParam != null) {
                            mGetDemarcateParam.onGetDemarcateParamSuccess(demarcateParam);
                        }
                    } else {
                        if (mGetDemarcateParam != null) {
                            mGetDemarcateParam.onGetDemarcateParamFail();
                        }
                    }
                }
            });
            return null;
        } else {
            return list.get(list.size() - 1);
        }
    }

    public Long getTableAutoId() {
        return tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public static class ParamsConverter implements PropertyConverter<Map<String, Map<String, BigDecimal>>, String> {

        @Override
        public Map<String, Map<String, BigDecimal>> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                Type type = new TypeToken<Map<String,Map<String, BigDecimal>>>() {}.getType();
                return new Gson().fromJson(databaseValue, type);
            }
        }

        @Override
        public String convertToDatabaseValue(Map<String, Map<String, BigDecimal>> entityProperty) {
            if (entityProperty == null || entityProperty.size() == 0) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }
}

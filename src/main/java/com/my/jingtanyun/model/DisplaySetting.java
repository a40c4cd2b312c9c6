package com.my.jingtanyun.model;

import com.my.jingtanyun.database.DaoUtilsStore;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 显示设置
 */
@Entity(nameInDb = "TB_DISPLAY_SETTING")
public class DisplaySetting implements Serializable {
    @Transient
    static final long serialVersionUID = -15515456L;
    @Id(autoincrement = true)
    private Long tableAutoId;//本地数据库自增长主键
    private Integer acquisitionFrequency = 200;//采集频率
    private Double taperProgressMax;//锥尖阻力进度条最大值及警戒值
    private Double taperProgressWarn;
    private Double coneResistanceMax = 50.0;//锥尖阻力最大值及警戒值
    private Double coneResistanceWarn = 60.0;
    private Double sidewallFrictionMax = 500.0;//侧壁摩擦力
    private Double sidewallFrictionWarn = 750.0;
    private Double poreWaterPressureMax = 3500.0;//孔隙水压力
    private Double poreWaterPressureWarn = 4500.0;
    private Double probeTiltMax = 15.0;//探头倾斜
    private Double probeTiltWarn = 20.0;
    private Double resistivityMax = 3000.0;//电阻率
    private Double resistivityWarn;
    private Double temperatureMax = 30.0;//温度
    private Double temperatureWarn;
    private Double waveVelocityMax = 200.0;//波速
    private Double waveVelocityWarn;
    private Double waveVelocityTorsionAngleMax = 180.0;//波速扭角
    private Double waveVelocityTorsionAngleWarn;
    private Double shearStrengthMax = 100.0;//剪切强度
    private Double shearStrengthWarn;


    @Generated(hash = 1323703116)
    public DisplaySetting(Long tableAutoId, Integer acquisitionFrequency, Double taperProgressMax, Double taperProgressWarn, Double coneResistanceMax, Double coneResistanceWarn, Double sidewallFrictionMax, Double sidewallFrictionWarn, Double poreWaterPressureMax, Double poreWaterPressureWarn, Double probeTiltMax, Double probeTiltWarn, Double resistivityMax, Double resistivityWarn, Double temperatureMax, Double temperatureWarn, Double waveVelocityMax, Double waveVelocityWarn, Double waveVelocityTorsionAngleMax, Double waveVelocityTorsionAngleWarn, Double shearStrengthMax, Double shearStrengthWarn) {
        this.tableAutoId = tableAutoId;
        this.acquisitionFrequency = acquisitionFrequency;
        this.taperProgressMax = taperProgressMax;
        this.taperProgressWarn = taperProgressWarn;
        this.coneResistanceMax = coneResistanceMax;
        this.coneResistanceWarn = coneResistanceWarn;
        this.sidewallFrictionMax = sidewallFrictionMax;
        this.sidewallFrictionWarn = sidewallFrictionWarn;
        this.poreWaterPressureMax = poreWaterPressureMax;
        this.poreWaterPressureWarn = poreWaterPressureWarn;
        this.probeTiltMax = probeTiltMax;
        this.probeTiltWarn = probeTiltWarn;
        this.resistivityMax = resistivityMax;
        this.resistivityWarn = resistivityWarn;
        this.temperatureMax = temperatureMax;
        this.temperatureWarn = temperatureWarn;
        this.waveVelocityMax = waveVelocityMax;
        this.waveVelocityWarn = waveVelocityWarn;
        this.waveVelocityTorsionAngleMax = waveVelocityTorsionAngleMax;
        this.waveVelocityTorsionAngleWarn = waveVelocityTorsionAngleWarn;
        this.shearStrengthMax = shearStrengthMax;
        this.shearStrengthWarn = shearStrengthWarn;
    }

    public static DisplaySetting getDisplaySetting() {
        return DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().queryAll().get(0);
    }

    @Generated(hash = 934435201)
    public DisplaySetting() {
    }

    public Double getTaperProgressMax() {
        return taperProgressMax;
    }

    public void setTaperProgressMax(Double taperProgressMax) {
        this.taperProgressMax = taperProgressMax;
    }

    public Double getTaperProgressWarn() {
        return taperProgressWarn;
    }

    public void setTaperProgressWarn(Double taperProgressWarn) {
        this.taperProgressWarn = taperProgressWarn;
    }

    public Double getConeResistanceMax() {
        return coneResistanceMax;
    }

    public void setConeResistanceMax(Double coneResistanceMax) {
        this.coneResistanceMax = coneResistanceMax;
    }

    public Double getConeResistanceWarn() {
        return coneResistanceWarn;
    }

    public void setConeResistanceWarn(Double coneResistanceWarn) {
        this.coneResistanceWarn = coneResistanceWarn;
    }

    public Double getSidewallFrictionMax() {
        return sidewallFrictionMax;
    }

    public void setSidewallFrictionMax(Double sidewallFrictionMax) {
        this.sidewallFrictionMax = sidewallFrictionMax;
    }

    public Double getSidewallFrictionWarn() {
        return sidewallFrictionWarn;
    }

    public void setSidewallFrictionWarn(Double sidewallFrictionWarn) {
        this.sidewallFrictionWarn = sidewallFrictionWarn;
    }

    public Double getPoreWaterPressureMax() {
        return poreWaterPressureMax;
    }

    public void setPoreWaterPressureMax(Double poreWaterPressureMax) {
        this.poreWaterPressureMax = poreWaterPressureMax;
    }

    public Double getPoreWaterPressureWarn() {
        return poreWaterPressureWarn;
    }

    public void setPoreWaterPressureWarn(Double poreWaterPressureWarn) {
        this.poreWaterPressureWarn = poreWaterPressureWarn;
    }

    public Double getProbeTiltMax() {
        return probeTiltMax;
    }

    public void setProbeTiltMax(Double probeTiltMax) {
        this.probeTiltMax = probeTiltMax;
    }

    public Double getProbeTiltWarn() {
        return probeTiltWarn;
    }

    public void setProbeTiltWarn(Double probeTiltWarn) {
        this.probeTiltWarn = probeTiltWarn;
    }

    public Double getResistivityMax() {
        return resistivityMax;
    }

    public void setResistivityMax(Double resistivityMax) {
        this.resistivityMax = resistivityMax;
    }

    public Double getResistivityWarn() {
        return resistivityWarn;
    }

    public void setResistivityWarn(Double resistivityWarn) {
        this.resistivityWarn = resistivityWarn;
    }

    public Double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(Double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public Double getTemperatureWarn() {
        return temperatureWarn;
    }

    public void setTemperatureWarn(Double temperatureWarn) {
        this.temperatureWarn = temperatureWarn;
    }

    public Double getWaveVelocityMax() {
        return waveVelocityMax;
    }

    public void setWaveVelocityMax(Double waveVelocityMax) {
        this.waveVelocityMax = waveVelocityMax;
    }

    public Double getWaveVelocityWarn() {
        return waveVelocityWarn;
    }

    public void setWaveVelocityWarn(Double waveVelocityWarn) {
        this.waveVelocityWarn = waveVelocityWarn;
    }

    public Double getWaveVelocityTorsionAngleMax() {
        return waveVelocityTorsionAngleMax;
    }

    public void setWaveVelocityTorsionAngleMax(Double waveVelocityTorsionAngleMax) {
        this.waveVelocityTorsionAngleMax = waveVelocityTorsionAngleMax;
    }

    public Double getWaveVelocityTorsionAngleWarn() {
        return waveVelocityTorsionAngleWarn;
    }

    public void setWaveVelocityTorsionAngleWarn(Double waveVelocityTorsionAngleWarn) {
        this.waveVelocityTorsionAngleWarn = waveVelocityTorsionAngleWarn;
    }

    public Double getShearStrengthMax() {
        return shearStrengthMax;
    }

    public void setShearStrengthMax(Double shearStrengthMax) {
        this.shearStrengthMax = shearStrengthMax;
    }

    public Double getShearStrengthWarn() {
        return shearStrengthWarn;
    }

    public void setShearStrengthWarn(Double shearStrengthWarn) {
        this.shearStrengthWarn = shearStrengthWarn;
    }

    public Long getTableAutoId() {
        return tableAutoId;
    }

    public void setTableAutoId(Long tableAutoId) {
        this.tableAutoId = tableAutoId;
    }

    public Integer getAcquisitionFrequency() {
        return acquisitionFrequency;
    }

    public void setAcquisitionFrequency(Integer acquisitionFrequency) {
        this.acquisitionFrequency = acquisitionFrequency;
    }
}

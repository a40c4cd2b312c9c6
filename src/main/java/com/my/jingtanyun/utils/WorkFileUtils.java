/*
 * Writes the CSV work file for one probing run: penetration-probe data (ProbeBleData, channels
 * CTIP to WAVE) in one set of methods and cross-plate vane data (CrossPlateData, channels H, VANE
 * and D) in a parallel set. A run calls a header writer first, then one data writer per sample,
 * then a stop writer that closes the block with end date, end time and "[END]". The header writers
 * also insert a RecordFile database row and return its id, or 0 when the header could not be
 * written. Every method writes through writeData, which appends, so the file's content follows the
 * order of the calls. The static date formats are shared by all these methods.
 */
package com.my.jingtanyun.utils;

import com.amap.api.maps.model.LatLng;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.CrossPlateData;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.SelectOptions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工作文件工具类
 */
public class WorkFileUtils {
    private static final String TAG = WorkFileUtils.class.getSimpleName();
    /**
     * Shared static formatters: header and stop blocks use the date and hour-minute formats,
     * dissipation rows use timeFormat, and cross-plate data rows use timeMillisFormat.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH时mm分");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat timeMillisFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    //获取本地工作文件
    public static File getWorkFile(String fileName) {
        // The path is the storage directory, a separator, the name and ".csv", so "H1" gives
        // "<dir>/H1.csv". Only a File object is built here; nothing is created on disk.
        String path = FileUtils.getAppExternalStorageDirectory() + File.separator + fileName + ".csv";
        return new File(path);
    }

    /**
     * 写入文件头
     * @param file
     * @param project 工程实体
     * @param holeSite    孔位实体
     * @param ProbeCategorySelectItem 探杆实体
     * @param measurementItem 探杆类型实体
     * @param paramCoefficient 探杆设备参数
     */
    public static int writeHeadToFile(File file, Project project, HoleSite holeSite, SelectOptions ProbeCategorySelectItem, ArrayList<SelectOptions> measurementItem, DeviceDemarcateParam paramCoefficient,
                                      ProbeBleData probeBLeData, String holeId, int type, LatLng latLng,List<String> holeListHead) {
        // Optional leading lines are written before the standard header, each ending in CRLF.
        // Their write results are ignored, so only the main header write decides the return value.
        if(holeListHead!=null && holeListHead.size()>0){
            for (int write = 0;write <holeListHead.size();write++){
                writeData(file, (holeListHead.get(write) + "\r\n"));
            }
        }
        // Each selected channel adds "#n<text>,," to the title, so each label spans two cells,
        // matching the "#n:,value," pairs in data rows. CTIP with text A and PORE with text B give
        // "贯入深度,,#1A,,#3B,,".
        String title = "贯入深度,,";
        String C_I = "";
        String C_0 = "";
        String longitude="";
        String latitude="";
        // With a null or unmatched list, C_I, C_0 and the title keep their initial values. In that
        // case probeBLeData is never read, but paramCoefficient is still read for its date below.
        if(measurementItem != null){
            for (int i = 0; i < measurementItem.size(); i++) {
                SelectOptions item = measurementItem.get(i);
                // The "#n" numbers are fixed per channel value rather than taken from list
                // position. That keeps the header labels matching the columns written by
                // writeConingData and writeDissipateData, which use the same numbering. Columns
                // appear in list order.
                if("CTIP".equals(item.getValue())){
                    C_I += "<CTIP>="+paramCoefficient.getParamsCoefficient("CTIP","k")+",";
                    C_0 += "<CTIP>="+probeBLeData.getTipResistance()+",";
                    title += "#1" + item.getText() + ",,";
                }else if("FRIC".equals(item.getValue())){
                    C_I += "<FRIC>="+paramCoefficient.getParamsCoefficient("FRIC","k")+",";
                    C_0 += "<FRIC>="+probeBLeData.getFriction()+",";
                    title += "#2" + item.getText() + ",,";
                }else if("PORE".equals(item.getValue())){
                    C_I += "<PORE>="+paramCoefficient.getParamsCoefficient("PORE","k")+",";
                    C_0 += "<PORE>="+probeBLeData.getWaterPressure()+",";
                    title += "#3" + item.getText() + ",,";
                }else if("TILX|TILY".equals(item.getValue())){
                    C_I += "<TILX>="+paramCoefficient.getParamsCoefficient("TILX","k")+",";
                    C_I += "<TILY>="+paramCoefficient.getParamsCoefficient("TILY","k")+",";
                    C_0 += "<TIL>="+probeBLeData.getGradient()+",";
                    title += "#4" + item.getText() + ",,";
                }else if("COND".equals(item.getValue())){            //电导率
                    C_I += "<COND>="+paramCoefficient.getParamsCoefficient("COND","k")+",";
                    C_0 += "<COND>="+probeBLeData.getConductivity()+",";
                    title += "#5" + item.getText() + ",,";
                }else if("TEMP".equals(item.getValue())){
                    C_I += "<TEMP>="+paramCoefficient.getParamsCoefficient("TEMP","k")+",";
                    C_0 += "<TEMP>="+probeBLeData.getTemperature()+",";
                    title += "#6" + item.getText() + ",,";
                }else if("WAVE".equals(item.getValue())){
                    C_I += "<WAVE>="+paramCoefficient.getParamsCoefficient("WAVE","k")+",";
                    C_0 += "<WAVE>="+probeBLeData.getWaveVelocity()+",";
                    title += "#7" + item.getText() + ",,";
                }else if("DEPTH".equals(item.getValue())){
                }

            }
        }
        // Without a position, the second coordinate cells stay empty. With one, the current
        // latitude and longitude follow the hole site's stored coordinates on the same rows.
        if(latLng!=null){
            latitude += latLng.latitude;
            longitude += latLng.longitude;
        }
        // A single Date feeds both the start date and start time, so the two rows agree.
        Date date = new Date();
        // The whole header goes out in one append, ending with the "[DATA]" marker that data rows
        // follow. The trailing commas pad each row to a similar cell count.
        String writeData = "工程名称,"+project.getName()+",,,,,,,,\r\n"+
                "工程编号,"+project.getCode()+",,,,,,,,\r\n"+
                "孔位名称,"+holeSite.getName()+",,,,,,,,\r\n"+
                "勘察类型,"+ProbeCategorySelectItem.getText()+",,,,,,,,\r\n"+
                "孔位经度,"+holeSite.getLongitude()+","+longitude+",,,,,,,\r\n"+
                "孔位纬度,"+holeSite.getLatitude()+","+latitude+",,,,,,,\r\n"+
                "开始日期,"+dateFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "开始时间,"+hourMinuteFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "探头编号,"+MyApplication.getInstance().probeNumber+",,,,,,,,\r\n"+
                "标定时间,"+paramCoefficient.getDate()+",,,,,,,,\r\n"+
                "标定系数,"+C_I+",,,,,,\r\n"+
                "零点校正,"+C_0+",,,,,\r\n"+
                "采集类型,"+title+"\r\n"+
                "[DATA],,,,,,,,,\r\n";
        // A file without its header gets no record row
        if (!writeData(file, writeData)) {
            // 0 is the failure signal to callers; no RecordFile row is inserted in that case.
            return 0;
        }

        //插入本次数据记录
        RecordFile recordFile = new RecordFile();
        // Type 2 maps to table data type 0; every other type maps to 1.
        recordFile.setTableDataType(type == 2 ? 0 : 1);
        recordFile.setId(0);
        // holeId must parse as an int. If it does not, NumberFormatException is thrown after the
        // header is already in the file, and no record row is inserted.
        recordFile.setRecordId(Integer.parseInt(holeId));
        recordFile.setType(0);

        // Seconds since the epoch, narrowed to int.
        recordFile.setTime((int)(new Date().getTime()/1000));
        // The size is read right after the header append, so it covers the file as it is now and
        // not rows written later.
        recordFile.setSize(new Double(FileSizeUtil.getFileOrFilesSize(file,1)).intValue());
        recordFile.setFilePath(file.getPath());
        recordFile.setTable_insert_date(new Date());
        // Inserted with id 0, then the generated auto id is copied into id and saved with update.
        // This leaves id equal to the table's auto id, which is also the return value.
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(recordFile);
        recordFile.setId(recordFile.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(recordFile);
        return recordFile.getId();
    }


    /**
     * 写入文件头
     * @param file
     * @param project 工程实体
     * @param holeSite    孔位实体
     * @param ProbeCategorySelectItem 探杆实体
     * @param measurementItem 探杆类型实体
     * @param paramCoefficient 十字板设备参数
     */
    public static int crossWriteHeadToFile(File file, Project project, HoleSite holeSite, SelectOptions ProbeCategorySelectItem, ArrayList<SelectOptions> measurementItem, OtherParam paramCoefficient,
                                      CrossPlateData probeBLeData, String holeId, int type, LatLng latLng,List<String> holeListHead) {
        // Optional leading lines, written exactly as in writeHeadToFile and with their results
        // ignored.
        if(holeListHead!=null && holeListHead.size()>0){
            for (int write = 0;write <holeListHead.size();write++){
                writeData(file, (holeListHead.get(write) + "\r\n"));
            }
        }
        // The title adds ",,#n<text>" before each label, and the "采集类型" row ends with ",时间" for
        // the timestamp cell that crossWriteConingData appends. With H and D selected (texts A and
        // B) the row reads "采集类型,剪切角度,,#1A,,#2B,时间".
        String title = "剪切角度";
        String C_I = "";
        String C_0 = "";
        String longitude="";
        String latitude="";
        if(measurementItem != null){
            for (int i = 0; i < measurementItem.size(); i++) {
                SelectOptions item = measurementItem.get(i);
                // H contributes two coefficients (torque and plate head) and the shear strength as
                // its zero reading.
                if("H".equals(item.getValue())){
                    C_I += "<H>="+paramCoefficient.getTorqueCoefficient()+",";    //扭矩系数
                    C_I += "<H_B>="+paramCoefficient.getPlateHeadCoefficient()+",";  //板头直径系数
                    C_0 += "<H>="+probeBLeData.getShearStrength()+",";         //不排水剪切强度
                    title += ",,#1" + item.getText();
                }else if("VANE".equals(item.getValue())){
                    C_I += "<VANE>="+paramCoefficient.getAngleCoefficient()+","; //角度系数
                    C_0 += "<VANE>="+probeBLeData.getTwistAngle()+",";             //剪切角度
                }else if("D".equals(item.getValue())){
                    // D writes getAngleCoefficient, the same getter VANE uses, with the axis angle
                    // as its zero reading.
                    C_I += "<D>="+paramCoefficient.getAngleCoefficient()+",";
                    C_0 += "<D>="+probeBLeData.getAxisAngle()+",";             //轴摆角度
                    title += ",,#2" + item.getText();
                }
            }
        }
        if(latLng!=null){
            latitude += latLng.latitude;
            longitude += latLng.longitude;
        }
        Date date = new Date();
        // Same layout as the probe header, but without the calibration-time row, since OtherParam
        // supplies no date here.
        String writeData = "工程名称,"+project.getName()+",,,,,,,,\r\n"+
                "工程编号,"+project.getCode()+",,,,,,,,\r\n"+
                "孔位名称,"+holeSite.getName()+",,,,,,,,\r\n"+
                "勘察类型,"+ProbeCategorySelectItem.getText()+",,,,,,,,\r\n"+
                "孔位经度,"+holeSite.getLongitude()+","+longitude+",,,,,,,\r\n"+
                "孔位纬度,"+holeSite.getLatitude()+","+latitude+",,,,,,,\r\n"+
                "开始日期,"+dateFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "开始时间,"+hourMinuteFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "探头编号,"+MyApplication.getInstance().probeNumber+",,,,,,,,\r\n"+
                "标定系数,"+C_I+",,,,,,\r\n"+
                "零点校正,"+C_0+",,,,,\r\n"+
                "采集类型,"+title+",时间\r\n"+
                "[DATA],,,,,,,,,\r\n";
        // A file without its header gets no record row
        if (!writeData(file, writeData)) {
            // Returns 0 without a record row, as in writeHeadToFile.
            return 0;
        }

        //插入本次数据记录
        RecordFile recordFile = new RecordFile();
        // Record creation mirrors writeHeadToFile, including the insert-then-update step that
        // copies the auto id into id.
        recordFile.setTableDataType(type == 2 ? 0 : 1);
        recordFile.setId(0);
        recordFile.setRecordId(Integer.parseInt(holeId));
        recordFile.setType(0);

        recordFile.setTime((int)(new Date().getTime()/1000));
        recordFile.setSize(new Double(FileSizeUtil.getFileOrFilesSize(file,1)).intValue());
        recordFile.setFilePath(file.getPath());
        recordFile.setTable_insert_date(new Date());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(recordFile);
        recordFile.setId(recordFile.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().update(recordFile);
        return recordFile.getId();
    }



    /**
     * 写入贯入数据
     * @param mFile 文件
     * @param collectOptions 探杆体现象集合
     * @param probeBLeData 获取到的探杆类型数据
     */
    public static void writeConingData(File mFile, ArrayList<SelectOptions> collectOptions, ProbeBleData probeBLeData) {
        // Row layout is "*D:,depth," followed by "#n:,value," for each selected channel. Depth 1.5
        // with only CTIP at 2.3 gives "*D:,1.5,#1:,2.3," plus CRLF; the trailing comma is kept.
        String writeData = "*D:," + probeBLeData.getDepth() + ",";
        if(collectOptions != null){
            for (int i = 0; i < collectOptions.size(); i++) {
                SelectOptions item = collectOptions.get(i);
                if("CTIP".equals(item.getValue())){
                    writeData += "#1:," + probeBLeData.getTipResistance() + ",";
                }else if("FRIC".equals(item.getValue())){
                    writeData += "#2:," + probeBLeData.getFriction() + ",";
                }else if("PORE".equals(item.getValue())){
                    writeData += "#3:," + probeBLeData.getWaterPressure() + ",";
                }else if("TILX|TILY".equals(item.getValue())){
                    writeData += "#4:," + probeBLeData.getGradient() + ",";
                }else if("COND".equals(item.getValue())){            //电导率
                    writeData += "#5:," + probeBLeData.getConductivity() + ",";
                }else if("TEMP".equals(item.getValue())){
                    writeData += "#6:," + probeBLeData.getTemperature() + ",";
                }else if("WAVE".equals(item.getValue())){
                    writeData += "#7:," + probeBLeData.getWaveVelocity() + ",";
                }else if("DEPTH".equals(item.getValue())){
                }
            }
        }
        // A failed append is not reported to the caller; the boolean result is dropped.
        writeData(mFile, writeData + "\r\n");
    }

    /**
     * 写入贯入数据
     * @param mFile 文件
     * @param collectOptions 探杆体现象集合
     * @param probeBLeData 获取到的探杆类型数据
     */
    public static void crossWriteConingData(File mFile, ArrayList<SelectOptions> collectOptions, CrossPlateData probeBLeData) {
        // The twist angle takes the first value cell under the "*D:" marker, which lines up with
        // the header's "剪切角度" column.
        String writeData = "*D:," + probeBLeData.getTwistAngle() + ",";
        // The timestamp is captured when the row is built, not when it is appended.
        Date date = new Date();
        if(collectOptions != null){
            for (int i = 0; i < collectOptions.size(); i++) {
                SelectOptions item = collectOptions.get(i);
                if("H".equals(item.getValue())){
                    writeData += "#1:," + probeBLeData.getShearStrength() + ",";      //不排水抗剪强度
                }else if("VANE".equals(item.getValue())){

                }else if("D".equals(item.getValue())){
                    // Uses #2 like the header, so H and D keep the column numbers the header
                    // assigned.
                    writeData += "#2:," + probeBLeData.getAxisAngle() + ",";          //轴摆角度
                }
            }
            // The millisecond time-of-day is appended only when collectOptions is non-null. With a null
            // list the row has no timestamp cell.
            writeData += timeMillisFormat.format(date.getTime());
        }
        // Each call adds one CRLF-terminated row.
        writeData(mFile, writeData + "\r\n");
    }

    /**
     * 写入结束数据
     * @param mFile 文件
     * @param collectOptions 探杆体现象集合
     * @param probeBLeData 获取到的探杆类型数据
     */
    public static void writeStopData(File mFile, ArrayList<SelectOptions> collectOptions, ProbeBleData probeBLeData) {
        // One Date serves both end rows, so the end date and end time agree.
        Date date = new Date();
        String C_I = "";
        // The stop block repeats a "零点校正" row using the current readings with <CHANNEL>= labels.
        // Tilt is written once as <TIL>, as in the header's zero row.
        if(collectOptions != null){
            for (int i = 0; i < collectOptions.size(); i++) {
                SelectOptions item = collectOptions.get(i);
                if("CTIP".equals(item.getValue())){
                    C_I += "<CTIP>="+probeBLeData.getTipResistance()+",";
                }else if("FRIC".equals(item.getValue())){
                    C_I += "<FRIC>="+probeBLeData.getFriction()+",";
                }else if("PORE".equals(item.getValue())){
                    C_I += "<PORE>="+probeBLeData.getWaterPressure()+",";
                }else if("TILX|TILY".equals(item.getValue())){
                    C_I += "<TIL>="+probeBLeData.getGradient()+",";
                }else if("COND".equals(item.getValue())){            //电导率
                    C_I += "<COND>="+probeBLeData.getConductivity()+",";
                }else if("TEMP".equals(item.getValue())){
                    C_I += "<TEMP>="+probeBLeData.getTemperature()+",";
                }else if("WAVE".equals(item.getValue())){
                    C_I += "<WAVE>="+probeBLeData.getWaveVelocity()+",";
                }else if("DEPTH".equals(item.getValue())){
                }
            }
        }

        // "[END]" has no line break after it, so anything appended later continues on the same
        // line.
        String writeData = "零点校正," + C_I + "\r\n" +
                "结束日期,"+dateFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "结束时间,"+hourMinuteFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "[END],,,,,,,,,";
        // Stop-block writes are not checked by callers; the result is ignored.
        writeData(mFile, writeData);
    }

    /**
     * 写入结束数据
     * @param mFile 文件
     * @param collectOptions 探杆体现象集合
     * @param probeBLeData 获取到的探杆类型数据
     */
    public static void crossWriteStopData(File mFile, ArrayList<SelectOptions> collectOptions, CrossPlateData probeBLeData) {
        Date date = new Date();
        String C_I = "";
        // Unlike the data rows, the closing zero row includes VANE's twist angle as well as H and
        // D.
        if(collectOptions != null){
            for (int i = 0; i < collectOptions.size(); i++) {
                SelectOptions item = collectOptions.get(i);
                if("H".equals(item.getValue())){
                    C_I += "<H>="+probeBLeData.getShearStrength()+",";                 //不排水抗剪强度
                }else if("VANE".equals(item.getValue())){
                    C_I += "<VANE>="+probeBLeData.getTwistAngle()+",";                //剪切角度
                }else if("D".equals(item.getValue())){
                    C_I += "<D>="+probeBLeData.getAxisAngle()+",";            //轴摆角度
                }
            }
        }

        // Same closing layout as writeStopData: the readings row, end date, end time, then "[END]"
        // with no trailing break.
        String writeData = "零点校正," + C_I + "\r\n" +
                "结束日期,"+dateFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "结束时间,"+hourMinuteFormat.format(date.getTime())+",,,,,,,,\r\n"+
                "[END],,,,,,,,,";
        writeData(mFile, writeData);
    }

    /**
     * 写入消散数据
     * @param mFile 文件
     * @param collectOptions 探杆体现象集合
     * @param probeBLeData 获取到的探杆类型数据
     */
    public static void writeDissipateData(File mFile, ArrayList<SelectOptions> collectOptions, ProbeBleData probeBLeData) {
        Date date = new Date();
        // Dissipation rows start with "*TIME:", the second-resolution time of day and the depth,
        // then use the same channel cells as penetration rows. For example:
        // "*TIME:,10:05:30,12.0,#3:,0.45,".
        String writeData = "*TIME:,"+timeFormat.format(date.getTime())+","+probeBLeData.getDepth()+",";
        if(collectOptions != null){
            for (int i = 0; i < collectOptions.size(); i++) {
                SelectOptions item = collectOptions.get(i);
                if("CTIP".equals(item.getValue())){
                    writeData += "#1:," + probeBLeData.getTipResistance() + ",";
                }else if("FRIC".equals(item.getValue())){
                    writeData += "#2:," + probeBLeData.getFriction() + ",";
                }else if("PORE".equals(item.getValue())){
                    writeData += "#3:," + probeBLeData.getWaterPressure() + ",";
                }else if("TILX|TILY".equals(item.getValue())){
                    writeData += "#4:," + probeBLeData.getGradient() + ",";
                }else if("COND".equals(item.getValue())){            //电导率
                    writeData += "#5:," + probeBLeData.getConductivity() + ",";
                }else if("TEMP".equals(item.getValue())){
                    writeData += "#6:," + probeBLeData.getTemperature() + ",";
                }else if("WAVE".equals(item.getValue())){
                    writeData += "#7:," + probeBLeData.getWaveVelocity() + ",";
                }else if("DEPTH".equals(item.getValue())){
                }
            }
        }
        // Appended as one CRLF-terminated row; the write result is ignored.
        writeData(mFile, writeData + "\r\n");
    }

    /**
     * 写入数据
     * @param mFile 文件
     * @param writeData 数据
     */
    public static boolean writeData(File mFile, String writeData) {
        // A null file is logged and reported as false without throwing, so the header writers
        // return 0.
        if(mFile == null){
            LogUtil.e(TAG,"文件对象为空，异常");
            return false;
        }
        // Each call reopens the file in append mode, so repeated calls accumulate in call
        // order. I/O errors are printed, the file is closed either way, and false tells the caller.
        try (FileWriter fileWriter = new FileWriter(mFile,true);
             //将字符串写到流中
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // The buffered writer is flushed before returning true, so a true result means the
            // data reached the FileWriter.
            bufferedWriter.write(writeData);
            bufferedWriter.flush();
            return true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached only after one of the caught I/O exceptions.
        return false;
    }

}

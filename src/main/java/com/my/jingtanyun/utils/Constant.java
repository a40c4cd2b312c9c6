package com.my.jingtanyun.utils;

/**
 * 蓝牙指令：ASCII 文本，以 CR LF 结束。
 */
public class Constant {
    /** Serial number query; the reply is the serial, CR LF and a '>' prompt ("999999" = none stored). */
    public static final String GET_SERIAL_NUMBER_INSTRUCT = "SN\r\n";
    /** One probe reading: "+tip+friction+pore+temperature+conductivity+tiltX+tiltY+wave+depthCount" CR LF. */
    public static final String sendProbeInstruct = "PROBE\r\n";
    /** One vane reading: "+0+0+0+0+twistAngle+tiltX+tiltY+shearForce" CR LF. */
    public static final String CROSS_PLATE_INSTRUCT = "VANE\r\n";
}

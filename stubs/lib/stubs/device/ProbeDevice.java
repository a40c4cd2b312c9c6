// Stand-in for the BLE collector and its probe (not rebuilt): answers the app's three ASCII instructions from readings a caller sets.
package stubs.device;

import android.bluetooth.le.ScanRecord;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * The one device the BLE library stand-in finds. Instructions are ASCII lines; replies are:
 * "SN" gives the serial then CR LF and the '>' prompt ("999999" when none is set);
 * "PROBE" gives "+tip+friction+pore+temperature+conductivity+tiltX+tiltY+wave+depthCount" CR LF;
 * "VANE" gives "+0+0+0+0+angle+tiltX+tiltY+force" CR LF. A negative value takes '-' in place of
 * its '+'. The depth counter is 12 bits wide, so it is sent modulo 4096.
 */
public final class ProbeDevice {
    private static final ProbeDevice INSTANCE = new ProbeDevice();

    public String name = "CPT-BLE";
    public String address = "C8:FD:19:35:20:01";
    public int rssi = -58;
    /** Serial stored in the probe; null when none is stored. */
    public String serial;

    public double tip;
    public double friction;
    public double porePressure;
    public double temperature;
    public double conductivity;
    public double tiltX;
    public double tiltY;
    public double waveVelocity;
    public int depthCounter;

    public double vaneAngle;
    public double vaneTiltX;
    public double vaneTiltY;
    public double vaneForce;

    public static ProbeDevice get() {
        return INSTANCE;
    }

    /** Advertisement data: one "complete local name" structure. */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE;
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        return record;
    }

    /** The reply to one written instruction, or null for anything else. */
    public byte[] answer(byte[] instruction) {
        String command = new String(instruction, StandardCharsets.US_ASCII).trim();
        String reply;
        if (command.equals("SN")) {
            reply = (serial == null ? "999999" : serial) + "\r\n>";
        } else if (command.equals("PROBE")) {
            reply = field(tip) + field(friction) + field(porePressure) + field(temperature) + field(conductivity)
                    + field(tiltX) + field(tiltY) + field(waveVelocity) + "+" + (depthCounter & 0xFFF) + "\r\n";
        } else if (command.equals("VANE")) {
            reply = "+0+0+0+0" + field(vaneAngle) + field(vaneTiltX) + field(vaneTiltY) + field(vaneForce) + "\r\n";
        } else {
            return null;
        }
        return reply.getBytes(StandardCharsets.US_ASCII);
    }

    private static String field(double value) {
        String text = BigDecimal.valueOf(value).toPlainString();
        return value < 0 ? text : "+" + text;
    }
}

/*
 * Checks the computations of the probe and vane data classes: parsing a frame of signed numbers,
 * per-channel linear calibration, tilt angles, depth from the counter, and subtracting a zero
 * reading. Frames are strings such as "+100+50-3…\r\n", and calibrations are built by the
 * calibration helper from code, k and b triples.
 */
package com.my.jingtanyun.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame rules the live and work screens rest on (plain application: nothing here needs init). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleFrameRulesTest {

    /**
     * Takes the arguments in threes (code, then k, then b), each number parsed as a BigDecimal. A
     * trailing group of fewer than three throws ArrayIndexOutOfBoundsException.
     */
    private static DeviceDemarcateParam calibration(String... codeKB) {
        Map<String, Map<String, BigDecimal>> params = new HashMap<>();
        for (int i = 0; i < codeKB.length; i += 3) {
            Map<String, BigDecimal> kb = new HashMap<>();
            kb.put("k", new BigDecimal(codeKB[i + 1]));
            kb.put("b", new BigDecimal(codeKB[i + 2]));
            params.put(codeKB[i], kb);
        }
        return new DeviceDemarcateParam(null, "123456", "2024-01-01", params);
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    @Test
    public void probeFrameIsCalibratedPerChannel() {
        DeviceDemarcateParam param = calibration("CTIP", "0.5", "1.2", "FRIC", "2", "0", "PORE", "1", "-1",
                "TEMP", "1", "0", "COND", "1", "0", "WAVE", "1", "0", "TILX", "2.5", "0.5", "TILY", "2.5", "0.5");
        // Y tilt ratio (2.5 - 6) / 2 is clamped to -1.
        ProbeBleData data = new ProbeBleData("+100+50-3+20.5+7+0.75+3.0+300+200\r\n", param);
        // Field order is tip, friction, pore, temperature, conductivity, X tilt, Y tilt, wave
        // velocity, depth. Each value becomes value × k + b, e.g. 100 × 0.5 + 1.2 = 51.20 and -3 ×
        // 1 − 1 = -4.00, printed with two decimals; depth stays the raw 200.
        assertEquals("51.20", data.getTipResistance());
        assertEquals("100.00", data.getFriction());
        assertEquals("-4.00", data.getWaterPressure());
        assertEquals("20.50", data.getTemperature());
        assertEquals("7.00", data.getConductivity());
        assertEquals("300.00", data.getWaveVelocity());
        assertEquals(30.0, num(data.getGradientX()), 0.01);
        assertEquals(-90.0, num(data.getGradientY()), 0.01);
        // The combined gradient is the root of the squared tilts: √(30² + 90²) = √9000 ≈ 94.868.
        assertEquals(94.868, num(data.getGradient()), 0.01);
        assertEquals("200", data.getDepth());
    }

    @Test
    public void shortProbeFrameFallsBackToZero() {
        DeviceDemarcateParam param = calibration("CTIP", "1", "0", "FRIC", "1", "0", "PORE", "1", "0");
        // Only the tip field is present, so the missing channels read 0.00, the gradient "0" and
        // the depth null.
        ProbeBleData data = new ProbeBleData("+12.5\r\n", param);
        assertEquals("12.50", data.getTipResistance());
        assertEquals("0.00", data.getFriction());
        assertEquals("0.00", data.getWaterPressure());
        assertEquals("0.00", data.getWaveVelocity());
        assertEquals("0", data.getGradient());
        assertNull(data.getDepth());
    }

    @Test
    public void depthCountsRollOversAndIntermittentSteps() {
        OtherParam other = new OtherParam();
        ProbeBleData data = new ProbeBleData("+0+0+0+0+0+0+0+0+100\r\n", null);
        // Two roll-overs of 4096 plus the counter 100 give 8292 counts, multiplied by the default
        // coefficient 0.00031746.
        data.calculateDepth(2, other, 0, null, null, 0);
        assertEquals(8292 * 0.00031746, num(data.getDepth()), 0.0001);

        ProbeBleData down = new ProbeBleData("+0+0+0+0+0+0+0+0+1200\r\n", null);
        // From a base count of 1000 at depth 1.0, counter 1200 adds 200 counts when the last
        // argument is 1. When it is 3, the depth stays at the base "1.0".
        down.calculateDepth(0, other, 1, "1000", "1.0", 1);
        assertEquals(1.0 + 200 * 0.00031746, num(down.getDepth()), 0.0001);
        ProbeBleData up = new ProbeBleData("+0+0+0+0+0+0+0+0+1200\r\n", null);
        up.calculateDepth(0, other, 1, "1000", "1.0", 3);
        assertEquals("1.0", up.getDepth());
    }

    @Test
    public void zeroReadingIsSubtractedButNotFromTilt() {
        DeviceDemarcateParam param = calibration("CTIP", "1", "0", "FRIC", "1", "0");
        ProbeBleData data = new ProbeBleData("+10+4+0+0+0+0+0+0+300\r\n", param);
        ProbeBleData zero = new ProbeBleData("+1+0.5+0+0+0+0+0+0+100\r\n", param);
        // Each channel drops the zero frame's value: 10 − 1 = 9, 4 − 0.5 = 3.5, and depth 300 −
        // 100 = 200; the gradient stays "0".
        data.subZeroData(zero, 0);
        assertEquals(9.0, num(data.getTipResistance()), 0.0001);
        assertEquals(3.5, num(data.getFriction()), 0.0001);
        assertEquals(200.0, num(data.getDepth()), 0.0001);
        assertEquals("0", data.getGradient());

        ProbeBleData intermittent = new ProbeBleData("+10+4+0+0+0+0+0+0+300\r\n", param);
        // With 1 as the second argument, the depth keeps its raw 300.
        intermittent.subZeroData(zero, 1);
        assertEquals("300", intermittent.getDepth());
    }

    @Test
    public void vaneFrameGivesStrengthTiltTwistAndZero() {
        OtherParam other = new OtherParam();
        CrossPlateData data = new CrossPlateData("+0+0+0+0+10+0.75+1.75+2\r\n", other);
        // Force 2 with the default torque coefficient gives 2 × 8.0525 × 2.18 ≈ 35.109. Tilts 0.75
        // and 1.75 give +30° and −30°, combined as √(30² + 30²) ≈ 42.426.
        assertEquals("2", data.getShearForce());
        assertEquals("35.109", data.getShearStrength());
        assertEquals(30.0, num(data.getxAxisAngle()), 0.01);
        assertEquals(-30.0, num(data.getyAxisAngle()), 0.01);
        assertEquals(42.426, num(data.getAxisAngle()), 0.01);
        // The argument 4 yields 2880, that is 720 per unit.
        data.calculateTwistAngle(4, other);
        assertEquals(2880.0, num(data.getTwistAngle()), 0.0001);

        CrossPlateData zero = new CrossPlateData("+0+0+0+0+1+1.25+1.25+0.5\r\n", other);
        // The zero frame takes 1 off the twist and 0.5 off the force, so the strength falls by 0.5
        // × 8.0525 × 2.18 ≈ 8.777.
        data.subZeroData(zero);
        assertEquals(2879.0, num(data.getTwistAngle()), 0.0001);
        assertEquals(1.5, num(data.getShearForce()), 0.0001);
        assertEquals(35.109 - 8.777, num(data.getShearStrength()), 0.0001);
    }
}

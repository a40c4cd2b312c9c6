// Host part under Robolectric: the app's own Application, except that Robolectric's onTerminate after each test (which a device never calls) finds the BLE library only if init() ran.
package stubs.host;

import com.my.jingtanyun.MyApplication;

public class HostApplication extends MyApplication {
    @Override
    public void onTerminate() {
        if (mBle != null) {
            super.onTerminate();
        }
    }
}

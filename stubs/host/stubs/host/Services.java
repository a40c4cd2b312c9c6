// Host part under Robolectric: creates the app's bound download service in this process and hands its binder to bindService, as Android would from the service's own process; each test starts the library's process-wide state empty, as a new process would.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public final class Services {
    private Services() {
    }

    /** Call before the app binds. Starts the library's process-wide queues empty, as a new process would. */
    public static void start(Application app) throws ReflectiveOperationException {
        clear(FileDownloadMessageStation.getImpl(), "waitingQueue");
        clear(FileDownloadMessageStation.getImpl(), "disposingList");
        clear(FileDownloadList.getImpl(), "mList");
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        // The service took the library's process-wide message flow, which on a device it has in its
        // own process; here both sides share it, so it goes back to the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    private static void clear(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        ((Collection<?>) field.get(owner)).clear();
    }

    /**
     * Where a device would end the process: lets the downloads finish and report to the main
     * thread, then unbinds, so the library's process-wide state starts clean in the next test.
     */
    public static void stop() {
        for (int i = 0; i < 1000 && !FileDownloadServiceProxy.getImpl().isIdle(); i++) {
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
        }
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(100));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FileDownloader.getImpl().unBindService();
    }
}

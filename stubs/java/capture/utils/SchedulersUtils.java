// Stand-in for capture.utils.SchedulersUtils of a module no registry here serves: the scheduler the app's
// requests run on (RxJava's io scheduler).
package capture.utils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulersUtils {

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }
}

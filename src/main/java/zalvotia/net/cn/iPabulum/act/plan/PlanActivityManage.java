/*
 * A single registry, shared by the whole process, of the screens in the plan flow. Each screen
 * adds a weak reference to itself when it is created. exitActivity finishes every screen that is
 * still alive and then empties the list. The list is not synchronized, so it should only be
 * touched from one thread.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PlanActivityManage {


    private List<WeakReference<Activity>> deviceActivity = new LinkedList<>();


    private PlanActivityManage() {

    }

    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialization creates it only once.
     */
    private static class ControlDeviceHolder {
        private static final PlanActivityManage instance = new PlanActivityManage();
    }

    public static PlanActivityManage getInstance() {
        return ControlDeviceHolder.instance;
    }


    public void addActivity(WeakReference<Activity> weakReference) {
        deviceActivity.add(weakReference);
    }

    public void exitActivity() {
        for (WeakReference<Activity> weakReference : deviceActivity) {
            Activity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing also drops references whose screens have already been collected.
        clearActivity();
    }

    public void clearActivity() {
        deviceActivity.clear();
    }
}

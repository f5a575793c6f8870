package zalvotia.net.cn.iPabulum;

import zalvotia.net.cn.iPabulum.utils.MyHttpUtils;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The host's part for the outside servers: the stand-in server on 127.0.0.1 for the test, with
 * the setting local.server pointing the app at it.
 */
public class LocalServer extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("local.server", server.url());
        // MyHttpUtils builds its service once per process, as a phone does; this test's process
        // has its own server.
        Field service = MyHttpUtils.class.getDeclaredField("mAPIService");
        service.setAccessible(true);
        service.set(null, null);
    }

    @Override
    protected void after() {
        System.clearProperty("local.server");
        server.stop();
    }

    /** Runs the main looper on until the condition holds (calls on the network take real time). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            AppHost.idle(50);
        }
    }
}

/*
 * Starts the HTTP server by calling VertxHttpRecorder.startServer. The arguments are the Vert.x
 * supplier from "proxykey30", the shutdown context, the HTTP build-time and runtime configuration,
 * the NORMAL launch mode, the fixed booleans false and true, a supplier from "proxykey19" and an
 * empty string. Any throwable, checked ones included, leaves through rethrow unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        try {
            // Both configuration objects are static fields of Config, passed as they are.
            values[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
            values[2] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
            values[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
            java.lang.Object tmp0 = startupContext.getValue("proxykey30");
            java.lang.Object tmp1 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            java.lang.Object tmp2 = values[1];
            java.lang.Object tmp3 = values[2];
            java.lang.Object tmp4 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            // Cast to Supplier; this task only reads "proxykey19", so an earlier task must have
            // stored it.
            java.lang.Object tmp7 = startupContext.getValue("proxykey19");
            ((VertxHttpRecorder) values[0]).startServer((java.util.function.Supplier) tmp0,
                    (io.quarkus.runtime.ShutdownContext) tmp1,
                    (io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) tmp2,
                    (io.quarkus.vertx.http.runtime.HttpConfiguration) tmp3, (io.quarkus.runtime.LaunchMode) tmp4,
                    false, true,
                    (java.util.function.Supplier) tmp7, "");
        } catch (Throwable t) {
            // The throw keyword only satisfies the compiler; rethrow itself throws t.
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to T is unchecked and erased, so t is thrown with its own type even when it is
        // a checked exception.
        throw (T) x; // rely on vacuous cast
    }
}

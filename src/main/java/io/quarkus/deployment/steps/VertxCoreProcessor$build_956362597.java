/*
 * Configures Vert.x core at startup. A VertxCoreRecorder receives the VertxConfiguration from
 * Config, the NORMAL launch mode, the shutdown context and an empty list, and the result is stored
 * under "proxykey30". The HTTP and Vert.x tasks cast that key to Supplier. Two more suppliers from
 * the same recorder go under "proxykey34" and "proxykey35".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$build_956362597 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        values[1] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        // Slots 2 and 3 alias one empty ArrayList, which is the list configureVertx receives.
        values[2] = new java.util.ArrayList();
        values[3] = values[2];
        values[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        java.lang.Object tmp0 = values[1];
        java.lang.Object tmp1 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        java.lang.Object tmp2 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        java.lang.Object tmp3 = values[3];
        // "proxykey30" is read by initializeRouter, openSocket, finalizeRouter and
        // VertxProcessor.build, so this task has to run before all of them.
        startupContext.putValue("proxykey30",
                ((VertxCoreRecorder) values[0]).configureVertx((io.quarkus.vertx.core.runtime.config.VertxConfiguration) tmp0,
                        (io.quarkus.runtime.LaunchMode) tmp1, (io.quarkus.runtime.ShutdownContext) tmp2,
                        (java.util.List) tmp3));
        // mainSupplier and bossSupplier are called on the same recorder instance after
        // configureVertx.
        startupContext.putValue("proxykey34", ((VertxCoreRecorder) values[0]).mainSupplier());
        startupContext.putValue("proxykey35", ((VertxCoreRecorder) values[0]).bossSupplier());
    }
}

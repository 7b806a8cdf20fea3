/*
 * Calls UndertowDeploymentRecorder.startUndertow at startup and stores its result under
 * "proxykey76". Its arguments are the shutdown context, the values read from "proxykey21" and
 * "proxykey74", an empty list and two Config objects. "proxykey74" is put by the Undertow build
 * task, so that task has to run first. The finalize-router task later reads "proxykey76".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.ArrayList;

public class UndertowBuildStep$boot_1508904132 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.boot");
        // Five slots: slot 0 holds the recorder and slots 1 to 4 hold the arguments assembled
        // before the call.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        try {
            values[1] = new ArrayList();
            // Slot 2 aliases the same list as slot 1, so the list passed to startUndertow is this
            // new, empty ArrayList.
            values[2] = values[1];
            values[3] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
            values[4] = io.quarkus.runtime.generated.Config.ServletRuntimeConfig_2;
            values[0] = new io.quarkus.undertow.runtime.UndertowDeploymentRecorder();
            java.lang.Object tmp0 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            java.lang.Object tmp1 = startupContext.getValue("proxykey21");
            java.lang.Object tmp2 = startupContext.getValue("proxykey74");
            java.lang.Object tmp3 = values[2];
            java.lang.Object tmp4 = values[3];
            java.lang.Object tmp5 = values[4];
            // Each Object is cast to a parameter type of startUndertow, so a value of the wrong
            // type under a key fails here with a ClassCastException, which the catch below passes
            // on.
            startupContext.putValue("proxykey76",
                    ((UndertowDeploymentRecorder) values[0]).startUndertow((io.quarkus.runtime.ShutdownContext) tmp0,
                            (java.util.concurrent.ExecutorService) tmp1, (io.undertow.servlet.api.DeploymentManager) tmp2,
                            (java.util.List) tmp3, (io.quarkus.vertx.http.runtime.HttpConfiguration) tmp4,
                            (io.quarkus.undertow.runtime.ServletRuntimeConfig) tmp5));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables leave without
     * being declared or wrapped; the cast is erased, the original Throwable is thrown as is, and
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x; // rely on vacuous cast
    }
}

/*
 * Builds a CORS handler from the HTTP runtime configuration and stores it under "proxykey17". The
 * finalize-router task reads that key and wraps the handler in a filter with priority 300.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors_1956812358 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        values[1] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        values[0] = new io.quarkus.vertx.http.runtime.cors.CORSRecorder();
        java.lang.Object tmp0 = values[1];
        // Whatever corsHandler returns is stored here, and finalizeRouter later casts it to
        // io.vertx.core.Handler.
        startupContext.putValue("proxykey17",
                ((CORSRecorder) values[0]).corsHandler((io.quarkus.vertx.http.runtime.HttpConfiguration) tmp0));
    }
}

/*
 * Creates two routers from the Vert.x supplier stored under "proxykey30" and keeps them under
 * "proxykey78" and "proxykey79", then sets a redirect handler with "/q" and "/". It must run after
 * the Vert.x core task and before finalizeRouter, which reads "proxykey78".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$initializeRouter_94272330 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        values[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        java.lang.Object tmp0 = startupContext.getValue("proxykey30");
        startupContext.putValue("proxykey78", ((VertxHttpRecorder) values[0]).initializeRouter((java.util.function.Supplier) tmp0));
        java.lang.Object tmp2 = startupContext.getValue("proxykey30");
        // A second, separate initializeRouter call on the same supplier; its router is kept under
        // "proxykey79".
        startupContext.putValue("proxykey79", ((VertxHttpRecorder) values[0]).initializeRouter((java.util.function.Supplier) tmp2));
        ((VertxHttpRecorder) values[0]).setNonApplicationRedirectHandler("/q", "/");
    }
}

/*
 * Assembles the router's final wiring and passes it to VertxHttpRecorder.finalizeRouter. It stores
 * a graceful-shutdown handler under "proxykey81" and then reads it back. It wraps the Undertow
 * handler from "proxykey76" in a HandlerConsumer. It also puts the CORS handler from "proxykey17"
 * into a SimpleFilter with priority 300, inside a one-element list. These go in with the Vert.x
 * supplier from "proxykey30", the router from "proxykey78", values from "proxykey57" and
 * "proxykey21", and three Config objects, so the tasks that put those keys must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;

import java.util.Collection;

public class VertxHttpProcessor$finalizeRouter400769275 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, new Object[10]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        values[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
        // Stored in the context and read back below as tmp19, then cast to GracefulShutdownFilter,
        // so the returned object must be of that type.
        startupContext.putValue("proxykey81", ((VertxHttpRecorder) values[0]).createGracefulShutdownHandler());
        values[1] = new io.quarkus.vertx.http.runtime.HandlerConsumer();
        java.lang.Object tmp1 = values[1];
        java.lang.Object tmp2 = startupContext.getValue("proxykey76");
        ((HandlerConsumer) values[1]).setHandler((io.vertx.core.Handler) tmp2);
        // tmp1 and slot 1 are the same object, so the setHandler call above already applies to the
        // consumer that finalizeRouter receives from slot 2.
        values[2] = tmp1;
        values[5] = new java.util.ArrayList();
        values[3] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
        java.lang.Object tmp4 = values[3];
        java.lang.Object tmp5 = startupContext.getValue("proxykey17");
        ((Filters.SimpleFilter) values[3]).setHandler((io.vertx.core.Handler) tmp5);
        ((Filters.SimpleFilter) values[3]).setPriority(300);
        values[4] = tmp4;
        java.lang.Object tmp8 = values[5];
        java.lang.Object tmp9 = values[4];
        ((Collection) values[5]).add(tmp9);
        values[6] = tmp8;
        values[7] = io.quarkus.runtime.generated.Config.LiveReloadConfig;
        values[8] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        values[9] = io.quarkus.runtime.generated.Config.ShutdownConfig;
        java.lang.Object tmp10 = startupContext.getValue("proxykey57");
        java.lang.Object tmp11 = values[2];
        java.lang.Object tmp12 = values[6];
        java.lang.Object tmp13 = startupContext.getValue("proxykey30");
        java.lang.Object tmp14 = values[7];
        java.lang.Object tmp15 = startupContext.getValue("proxykey78");
        java.lang.Object tmp16 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        java.lang.Object tmp18 = values[8];
        java.lang.Object tmp19 = startupContext.getValue("proxykey81");
        java.lang.Object tmp20 = values[9];
        // "proxykey21" is also what the Undertow boot task casts to ExecutorService; here it is
        // cast to Executor. The literals "/", false and null are fixed in the call rather than
        // read from configuration.
        java.lang.Object tmp21 = startupContext.getValue("proxykey21");
        ((VertxHttpRecorder) values[0]).finalizeRouter((io.quarkus.arc.runtime.BeanContainer) tmp10,
                (java.util.function.Consumer) tmp11, (java.util.List) tmp12, (java.util.function.Supplier) tmp13,
                (io.quarkus.runtime.LiveReloadConfig) tmp14, (io.quarkus.runtime.RuntimeValue) tmp15, "/",
                (io.quarkus.runtime.LaunchMode) tmp16, false, null,
                (io.quarkus.vertx.http.runtime.HttpConfiguration) tmp18,
                (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) tmp19,
                (io.quarkus.runtime.shutdown.ShutdownConfig) tmp20, (java.util.concurrent.Executor) tmp21);
    }
}

/*
 * Registers event-bus consumers and codecs with Vert.x at startup. It builds two one-entry maps:
 * one from an invoker name to a ConsumeEvent annotation literal, and one from the EvaluateEvent
 * class to the LocalEventBusCodec class. VertxRecorder.configureVertx receives both maps along
 * with the supplier from "proxykey30", the NORMAL launch mode and the shutdown context. forceStart
 * then runs with the same supplier, and its result is stored under "proxykey53".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, new Object[6]);
    }

    public void deploy_0(StartupContext startupContext, java.lang.Object[] values) {
        try {
            values[2] = new HashMap();
            // The literal's constructor arguments are fixed: false, the codec class, true and the
            // name "kogito-tracing-decision_EvaluateEvent".
            values[1] = new io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral(false,
                    io.quarkus.vertx.LocalEventBusCodec.class, true,
                    "kogito-tracing-decision_EvaluateEvent");
            java.lang.Object tmp0 = values[2];
            // The literal becomes the value for the invoker name key, the map's only entry.
            java.lang.Object tmp1 = values[1];
            ((Map) values[2]).put(
                    "org.kie.kogito.tracing.decision.QuarkusDecisionTracingCollector_VertxInvoker_onEvent_b0a5a163c3b46a9e5e69057da628fe3b3d95a7bb",
                    tmp1);
            // Slot 3 aliases the consumer map; it is the first Map that configureVertx receives.
            values[3] = tmp0;
            values[4] = new HashMap();
            java.lang.Object tmp2 = values[4];
            // Both classes are loaded and initialized through the context class loader; a missing
            // class throws ClassNotFoundException, which leaves through rethrow.
            java.lang.Object tmp3 = java.lang.Class.forName(
                    "org.kie.kogito.tracing.decision.event.evaluate.EvaluateEvent", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            java.lang.Object tmp4 = java.lang.Class.forName("io.quarkus.vertx.LocalEventBusCodec", true,
                    java.lang.Thread.currentThread().getContextClassLoader());
            ((Map) values[4]).put(tmp3, tmp4);
            // Slot 5 aliases the codec map, which maps one event class to one codec class and is
            // passed as the second Map.
            values[5] = tmp2;
            values[0] = new io.quarkus.vertx.runtime.VertxRecorder();
            java.lang.Object tmp5 = startupContext.getValue("proxykey30");
            java.lang.Object tmp6 = values[3];
            java.lang.Object tmp7 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
            java.lang.Object tmp8 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            java.lang.Object tmp9 = values[5];
            ((VertxRecorder) values[0]).configureVertx((java.util.function.Supplier) tmp5, (java.util.Map) tmp6,
                    (io.quarkus.runtime.LaunchMode) tmp7, (io.quarkus.runtime.ShutdownContext) tmp8, (java.util.Map) tmp9);
            // forceStart runs after configureVertx on the same recorder, so the consumer and codec
            // maps have already been handed over when it is called.
            java.lang.Object tmp11 = startupContext.getValue("proxykey30");
            startupContext.putValue("proxykey53", ((VertxRecorder) values[0]).forceStart((java.util.function.Supplier) tmp11));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable is
        // rethrown without wrapping or a throws clause.
        throw (T) x; // rely on vacuous cast
    }
}

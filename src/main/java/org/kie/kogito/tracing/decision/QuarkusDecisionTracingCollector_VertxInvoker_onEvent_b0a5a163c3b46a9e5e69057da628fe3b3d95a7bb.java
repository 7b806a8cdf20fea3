package org.kie.kogito.tracing.decision;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.runtime.EventConsumerInvoker;
import io.vertx.core.eventbus.Message;
import org.kie.kogito.tracing.decision.event.evaluate.EvaluateEvent;

/**
 * Hands each message that reaches the consumer of {@link QuarkusDecisionTracingCollector#onEvent}
 * to that method of the collector bean. VertxRecorder loads this class by its name.
 */
public class QuarkusDecisionTracingCollector_VertxInvoker_onEvent_b0a5a163c3b46a9e5e69057da628fe3b3d95a7bb
        implements EventConsumerInvoker {

    @Override
    public void invokeBean(Message<Object> message) {
        Arc.container().instance(QuarkusDecisionTracingCollector.class).get().onEvent((EvaluateEvent) message.body());
    }
}

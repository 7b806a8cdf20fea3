/*
 * Carries the four member values of a ConsumeEvent annotation as an ordinary object.
 * AnnotationLiteral derives equals, hashCode and toString from the accessor methods, so two
 * literals with the same four values compare equal.
 */
package io.quarkus.vertx;

import javax.enterprise.util.AnnotationLiteral;

/**
 * A {@link ConsumeEvent} instance with its members given in their alphabetical order.
 */
@SuppressWarnings({ "rawtypes", "all" })
public class ConsumeEvent_Proxy_AnnotationLiteral extends AnnotationLiteral<ConsumeEvent> implements ConsumeEvent {

    private final boolean blocking;
    private final Class codec;
    private final boolean local;
    private final String value;

    // The argument order must follow the member order given above, because mixing up the two
    // booleans would not be caught by the compiler.
    public ConsumeEvent_Proxy_AnnotationLiteral(boolean blocking, Class codec, boolean local, String value) {
        this.blocking = blocking;
        this.codec = codec;
        this.local = local;
        this.value = value;
    }

    @Override
    public boolean blocking() {
        return blocking;
    }

    @Override
    public Class codec() {
        return codec;
    }

    @Override
    public boolean local() {
        return local;
    }

    @Override
    public String value() {
        return value;
    }
}

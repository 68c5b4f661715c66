/*
 * Holds the five values of one send request: transport context, transport name, event, transformer
 * and encoding. They are set once in the constructor and only read afterward through the getters.
 * equals, hashCode and toString all cover the same five values, which keeps equal requests hashing
 * alike.
 */
package transport;

public final class SendRequest extends TransportRequest {
    public final RequestContext transportContext;
    public final String transportName;
    public final hc.c_2<?> event;
    public final hc.e_2<?, byte[]> transformer;
    public final hc.b_2 encoding;

    public SendRequest(RequestContext sContext, String tStr, hc.c_2 evt, hc.e_2 transformer, hc.b_2 encoding) {
        this.transportContext = sContext;
        this.transportName = tStr;
        this.event = evt;
        this.transformer = transformer;
        this.encoding = encoding;
    }

    @Override
    public hc.b_2 getEncoding() {
        return this.encoding;
    }

    @Override
    public hc.c_2<?> getEvent() {
        return this.event;
    }

    @Override
    public hc.e_2<?, byte[]> getTransformer() {
        return this.transformer;
    }

    @Override
    public RequestContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public String getTransportName() {
        return this.transportName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TransportRequest)) {
            return false;
        } else {
            TransportRequest request = (TransportRequest)o;
            // Fields are compared with equals and never checked for null, so a request built with
            // a null value throws NullPointerException here and in hashCode.
            return this.transportContext.equals(request.getTransportContext())
                    && this.transportName.equals(request.getTransportName())
                    && this.event.equals(request.getEvent())
                    && this.transformer.equals(request.getTransformer())
                    && this.encoding.equals(request.getEncoding());
        }
    }

    @Override
    public int hashCode() {
        // Each step XORs the running hash with the next field's hash and multiplies by 1000003,
        // with int overflow wrapping, so the order of fields changes the result.
        int hash = 1000003 * (this.transportContext.hashCode() ^ 1000003);
        hash = 1000003 * (hash ^ this.transportName.hashCode());
        hash = 1000003 * (hash ^ this.event.hashCode());
        hash = 1000003 * (hash ^ this.transformer.hashCode());
        return hash ^ this.encoding.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("SendRequest{transportContext=").append(this.transportContext)
                .append(", transportName=").append(this.transportName)
                .append(", event=").append(this.event)
                .append(", transformer=").append(this.transformer)
                .append(", encoding=").append(this.encoding).append("}").toString();
    }
}

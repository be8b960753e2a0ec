/*
 * Holds a client type and a payload that are fixed at construction. A nested Builder collects both
 * through chained setters and passes them to the constructor in build. Either value may be null,
 * and equals and hashCode accept null.
 */
package unnamed;

// Value implementation of ClientInfo2: a client type plus its Android client info payload.
public final class ClientInfo3 extends ClientInfo2 {

    public final ClientInfo2.ClientType clientType;
    public final ClientInfo androidClientInfo;

    public ClientInfo3(ClientInfo2.ClientType clientType, ClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public ClientInfo getPayload() {
        return androidClientInfo;
    }

    @Override
    public ClientInfo2.ClientType getClientType() {
        return clientType;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the ClientInfo2 getters rather than fields, so any ClientInfo2 with an
        // equal type and payload counts as equal, not only another ClientInfo3.
        if (obj instanceof ClientInfo2) {
            ClientInfo2 that = (ClientInfo2) obj;
            return (this.clientType == null ? that.getClientType() == null : this.clientType.equals(that.getClientType()))
                    && (this.androidClientInfo == null ? that.getPayload() == null : this.androidClientInfo.equals(that.getPayload()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1000003, XORs in each field's hash (0 for null) and multiplies by 1000003
        // between the two fields, letting int overflow wrap.
        int h = 1000003;
        h ^= (clientType == null) ? 0 : clientType.hashCode();
        h *= 1000003;
        h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h;
    }

    public static final class Builder extends ClientInfo2.Builder {

        public ClientInfo2.ClientType clientType;
        public ClientInfo androidClientInfo;

        @Override
        public ClientInfo2 build() {
            // Nothing is checked here, so a builder with no setter called yields an instance whose
            // fields are both null.
            return new ClientInfo3(clientType, androidClientInfo);
        }

        @Override
        public ClientInfo2.Builder setClientType(ClientInfo2.ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public ClientInfo2.Builder setPayload(ClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }
    }
}

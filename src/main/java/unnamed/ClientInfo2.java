package unnamed;

/**
 * Client type and payload of a client.
 */
public abstract class ClientInfo2 {
    /** Returns the payload. */
    public abstract ClientInfo getPayload();

    /** Returns the client type. */
    public abstract ClientType getClientType();


    /** Client type. */
    public enum ClientType {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        private ClientType(int value) {
            this.value = value;
        }


        public final int value;
    }

    public static Builder newBuilder() {
        return new ClientInfo3.Builder();
    }


    /**
     * Builder for {@link ClientInfo2}.
     */
    public abstract static class Builder {
        /**
         * Sets the type of calling client.
         *
         */
        public abstract Builder setClientType(ClientType clientType);

        /**
         * Sets the payload.
         *
         */
        public abstract Builder setPayload(ClientInfo payload);

        /** Builds a new {@link ClientInfo2} instance. */
        public abstract ClientInfo2 build();

    }
}

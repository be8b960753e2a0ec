/*
 * Closed result type with three outcomes: Success carrying data, Failed carrying a message string,
 * and Error carrying an exception. The only constructor open to outside code takes a
 * DefaultConstructorMarker, which each subclass passes as null, so results are created through the
 * subclasses. Each subclass bases equality and hashing on its single field, and uses
 * Intrinsics.areEqual so that two null fields compare equal.
 */
package cc.quarovo.MangoPro.remote;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    public static final class Success<T> extends Result<T> {
        public Success(T data) {
            super(null);
            this.data = data;
        }

        public final T data;

        public final T getData() {
            return this.data;
        }

        public String toString() {
            return "Success(data=" + this.data + ')';
        }

        public int hashCode() {
            return this.data.hashCode();
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof Success)) {
                    return false;
                } else {
                    Success other = (Success) o;
                    // Equality depends on the data alone, so two separately created Success
                    // instances with equal data are equal.
                    return !Intrinsics.areEqual(this.data, other.data) ? false : true;
                }
            } else {
                return true;
            }
        }
    }


    public static final class Failed<T> extends Result<T> {
        public final String message;

        public final String getMessage() {
            return this.message;
        }

        public String toString() {
            return "Failed(message=" + this.message + ')';
        }

        public int hashCode() {
            String msg = this.message;
            // A null message hashes to 0, which matches equals treating two null messages as
            // equal.
            return msg != null ? msg.hashCode() : 0;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof Failed)) {
                    return false;
                } else {
                    Failed other = (Failed) o;
                    return !Intrinsics.areEqual(this.message, other.message) ? false : true;
                }
            } else {
                return true;
            }
        }

        /**
         * The message may be null; toString then prints "Failed(message=null)".
         */
        public Failed(String message) {
            super(null);
            this.message = message;
        }
    }

    public static final class Error<T> extends Result<T> {
        public Error(Exception exception) {
            super(null);
            this.exception = exception;
        }

        public final Exception exception;

        public final Exception getException() {
            return this.exception;
        }

        public String toString() {
            return "Error(exception=" + this.exception + ')';
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof Error)) {
                    return false;
                } else {
                    Error other = (Error) o;
                    // Intrinsics.areEqual defers to the exception's own equals. Throwable does not
                    // override equals, so unless a subclass does, this compares identity.
                    return !Intrinsics.areEqual(this.exception, other.exception) ? false : true;
                }
            } else {
                return true;
            }
        }
    }


    /**
     * Reached only through the marker constructor below, so a direct no-argument construction is
     * out of reach.
     */
    private Result() {
    }

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public Result(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * All three subclasses override this with their parenthesised form, so this bracketed version
     * only runs for some other subclass, which throws NoWhenBranchMatchedException.
     */
    public String toString() {
        if (this instanceof Result.Success) {
            return "Success[data=" + ((Result.Success) this).getData() + ']';
        } else if (this instanceof Result.Failed) {
            return "Failed[msg=" + ((Result.Failed) this).getMessage() + ']';
        } else if (this instanceof Result.Error) {
            return "Error[exception=" + ((Result.Error) this).getException() + ']';
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}

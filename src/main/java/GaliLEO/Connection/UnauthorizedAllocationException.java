/*
 * Signals a rejected allocator passed to Connection's guarded constructor.
 */
package GaliLEO.Connection;

    public class UnauthorizedAllocationException extends Exception {
        public UnauthorizedAllocationException() {
            super("Unauthorized call to the connection constructor");
        }
    }

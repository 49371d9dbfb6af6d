/*
 * Node of a singly linked list carrying one Connection; nextOf returns null until attach sets a
 * successor.
 */
package GaliLEO.Connection;

import GaliLEO.Tools.Linkable;

    public class ConnectionLinkableElement implements Linkable {
        private Linkable next;
        public Connection connection;

        public void attach(Linkable to) {
            next = to;
        }

        public Linkable nextOf() {
            return next;
        }
    }

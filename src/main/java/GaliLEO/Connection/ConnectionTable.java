/*
 * Keeps an ordered list of Connections in a Vector. Callers walk it with firstOf, then repeated
 * nextOf calls on the previous result until null. add allows duplicates; remove drops only the
 * first match.
 */
package GaliLEO.Connection;

import java.util.NoSuchElementException;
import java.util.Vector;

    public class ConnectionTable {
        private Vector table;

        public ConnectionTable() {
            table = new Vector();
        }

        public int sizeOf() {
            return table.size();
        }

        public void add(Connection to_insert) {
            table.addElement(to_insert);
        }

        public void remove(Connection to_remove) {
            table.removeElement(to_remove);
        }

        public Connection firstOf() {
            Connection first_conn;

            try {
                first_conn = (Connection)table.firstElement();
            }
            catch(NoSuchElementException e) {
                first_conn = null;
            }

            return(first_conn);
        }

        public Connection nextOf(Connection ref) {
            int current;

            // Matching uses equals, which Connection does not override, so this is identity.
            current = table.indexOf(ref);

            // A ref not in the table gives -1, then 0, so the walk restarts at the first entry, or
            // returns null when the table is empty.
            current = current + 1;

            if(current == table.size())
                return null;
            else
                return (Connection)(table.elementAt(current));
        }

        public String toString() {
            String rep = "";
            Connection addme;

            for(int i=0; i < table.size(); i++) {
                try {
                    addme=(Connection)table.elementAt(i);
                }
                catch(ArrayIndexOutOfBoundsException e) {
                    // If the vector shrinks during the loop, the text built so far is returned
                    // instead of throwing.
                    return rep;
                }

                rep = rep + addme.toString() + "\n";
            }

            return rep;
        }

    }

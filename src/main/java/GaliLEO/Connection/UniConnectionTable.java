/*
 * Keeps an ordered list of UniConnections in a Vector. Callers walk it with firstOf, then repeated
 * nextOf calls on the previous result until null. An empty table gives null at once. add allows
 * duplicates; remove drops only the first match.
 */
package GaliLEO.Connection;

import java.util.NoSuchElementException;
import java.util.Vector;

    public class UniConnectionTable {
        private Vector table;

        public UniConnectionTable() {
            table = new Vector();
        }

        public int sizeOf() {
            return table.size();
        }

        public void add(UniConnection to_insert) {
            table.addElement(to_insert);
        }

        public void remove(UniConnection to_remove) {
            table.removeElement(to_remove);
        }

        public UniConnection firstOf() {
            UniConnection first_conn;

            try {
                // firstElement throws on an empty vector; that case is turned into a null result.
                first_conn = (UniConnection)table.firstElement();
            }
            catch(NoSuchElementException e) {
                first_conn = null;
            }

            return(first_conn);
        }

        public UniConnection nextOf(UniConnection ref) {
            int current;

            // UniConnection does not override equals, so the lookup is by identity and finds the
            // first occurrence.
            current = table.indexOf(ref);

            // A ref not in the table gives -1, then 0, so the walk restarts at the first entry, or
            // returns null when the table is empty.
            current = current + 1;

            if(current == table.size())
                return null;
            else
                return (UniConnection)(table.elementAt(current));
        }

        public String toString() {
            String rep = "";
            UniConnection addme;

            for(int i=0; i < table.size(); i++) {
                try {
                    addme=(UniConnection)table.elementAt(i);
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

/*
 * Unit tests for the connection package: how a Connection classifies itself, passes state changes
 * to its two directions and checks its allocator; the rule that exactly one named State holds,
 * checked by reflection over State's methods; and how routes and the two connection tables are
 * edited and walked. The helpers build satellites numbered by index and connections between them
 * with one-unit SimpleConnectionResources, and the tests share no state.
 */
package GaliLEO.Connection;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.Station;
import java.lang.reflect.Method;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class ConnectionTest {
  /**
   * Each satellite's identifier equals its array index, so s[i] can be matched by position in the
   * route checks.
   */
  static Satellite[] sats(int n) {
    Satellite[] s = new Satellite[n];
    for (int i = 0; i < n; i++) { s[i] = new Satellite(); s[i].identifier = i; }
    return s;
  }

  static Connection between(Satellite a, Satellite b) {
    return new Connection(null, new SimpleConnectionResources(1), new SimpleConnectionResources(1), a, b);
  }

  @Test
  void connections() throws Exception {
    Station a = new Station(), b = new Station();
    Satellite[] s = sats(2);
    // t joins two stations and is terrestrial; c joins two satellites.
    Connection t = new Connection(null, null, null, a, b), c = between(s[0], s[1]);
    assertTrue(t.isTerrestrial());
    assertFalse(c.isTerrestrial());
    // modify on the satellite-to-satellite connection is expected to fail with AssertionError
    // rather than return.
    assertThrows(AssertionError.class, c::modify);
    // With a null destination, isTerrestrial fails an assertion instead of answering false.
    t.destination = null;
    assertThrows(AssertionError.class, t::isTerrestrial);

    // Setting the connection's state is expected to reach the states of both its forward and
    // backward directions.
    c.state.established(true);
    assertTrue(c.state.established() && c.forward.state.established() && c.backward.state.established());
    assertFalse(c.isClosed());
    // The forward direction is kept before clean, so the checks look at that same object after the
    // reset.
    UniConnection f = c.forward;
    c.clean();
    assertTrue(c.isClosed() && c.state.brandNew() && f.state.brandNew() && f.first_hop == null);
    c.state.dead(true);
    assertTrue(c.state.dead() && f.state.dead() && c.backward.state.dead());

    // Only the first init returns an allocator; a second call gives null.
    ConnectionAllocator allocator = ConnectionAllocator.init();
    assertNull(ConnectionAllocator.init());
    new Connection(allocator);
    // A connection from any other allocator, even a freshly built one, is refused with
    // UnauthorizedAllocationException.
    assertThrows(UnauthorizedAllocationException.class, () -> new Connection(new ConnectionAllocator()));
  }

  // Exactly one named state holds: each setter sets its own and clears the others
  @Test
  void states() throws Exception {
    int setters = 0;
    for (Method set : State.class.getDeclaredMethods()) {
      // Setters are taken to be the declared methods with a single boolean parameter; getters are
      // those with no parameter that return boolean.
      if (set.getParameterCount() != 1 || set.getParameterTypes()[0] != boolean.class) continue;
      setters++;
      State st = new State();
      // Passing false to a setter leaves the state brand new.
      set.invoke(st, false);
      assertTrue(st.brandNew());
      set.invoke(st, true);
      for (Method get : State.class.getDeclaredMethods())
        if (get.getParameterCount() == 0 && get.getReturnType() == boolean.class)
          assertEquals(get.getName().equals(set.getName()), get.invoke(st), set + " " + get);
      // toString is the setter name split at capitals, so brandNew gives "brand new", compared
      // without case.
      assertEquals(set.getName().replaceAll("([A-Z])", " $1").toLowerCase(), st.toString().toLowerCase());
      State copy = new State();
      // A fresh State equals st only when brandNew was set, so a new State starts brand new.
      assertEquals(set.getName().equals("brandNew"), copy.equals(st));
      copy.copyFrom(st);
      assertTrue(copy.equals(st));
    }
    // Adding or removing a one-boolean method in State changes this count.
    assertEquals(21, setters);
  }

  @Test
  void routesAndTables() {
    Satellite[] s = sats(4);
    ConnectionRoute r = new ConnectionRoute(s[0]);
    r.addSatellite(s[2]);
    r.insertSatelliteAt(s[1], 1);
    r.insertSatelliteAt(s[3], 3);
    // Index 9 is past the end, and the insert is ignored: the route still ends at index 3.
    r.insertSatelliteAt(s[3], 9);
    for (int i = 0; i < 4; i++)
      assertSame(s[i], r.getSatelliteAt(i));
    assertNull(r.getSatelliteAt(4));
    // The route is now s0 s1 s2 s3 s1; nextTokenSatellite(s1) gives the satellite after the first
    // s1.
    r.addSatellite(s[1]);
    assertSame(s[2], r.nextTokenSatellite(s[1]));
    Vector<Satellite> path = new Vector<>();
    r.assignPath(path);
    // Adding to the assigned vector changes the route, so assignPath keeps the vector itself.
    path.add(s[2]);
    assertSame(s[2], r.firstSatellite());
    assertNull(r.nextTokenSatellite(s[2]));
    assertNull(r.nextTokenSatellite(s[0]));

    Connection a = between(s[0], s[1]), b = between(s[1], s[0]);
    ConnectionTable t = new ConnectionTable();
    assertNull(t.firstOf());
    assertNull(t.nextOf(a));
    t.add(a);
    t.add(b);
    assertSame(b, t.nextOf(a));
    assertNull(t.nextOf(b));
    // A connection that is not in the table gets the first one back from nextOf.
    assertSame(a, t.nextOf(between(s[2], s[3])));
    t.add(a);
    // The table held a, b, a; one remove takes only the first a, leaving b then a.
    t.remove(a);
    assertSame(b, t.firstOf());
    assertSame(a, t.nextOf(b));

    UniConnectionTable u = new UniConnectionTable();
    assertNull(u.firstOf());
    u.add(a.forward);
    u.add(a.backward);
    assertSame(a.backward, u.nextOf(a.forward));
    assertNull(u.nextOf(a.backward));
    // As with ConnectionTable, nextOf of a direction not in the table returns the first entry.
    assertSame(a.forward, u.nextOf(b.forward));
    u.remove(a.forward);
    assertSame(a.backward, u.firstOf());
  }
}

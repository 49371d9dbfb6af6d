package GaliLEO.Library.Connection;

import GaliLEO.Connection.ConnectionResources;

/**
 * Connection resources that hold nothing.
 */
public class DummyConnectionResources extends ConnectionResources
{
}

package GaliLEO.Library.Connection;

import GaliLEO.Connection.ConnectionResources;

/**
 * A single integer amount of resources, requested, granted or held by a connection.
 */
public class SimpleConnectionResources extends ConnectionResources
{
	public int amount = 0;
	
	public SimpleConnectionResources()
	{
	}
	
	public SimpleConnectionResources(int amount)
	{
		this.amount = amount;
	}
	
	public String toString()
	{
		return "<" + amount + ">";
	}
}

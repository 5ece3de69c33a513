/*
 * Turns comma-separated item lists such as "3,7:2" into ItemData entries, tests an id and metadata
 * pair against such a list, and converts a list to and from a compact "id:md,min-max" string with
 * entries joined by semicolons. parseConfig hands each entry to parseEntry, which passes it to
 * addEntry to merge duplicates. getFormatted writes the compact string and parseFormatted reads it
 * back. The list is owned by the caller and changed in place.
 */
package melrira.pcl.helper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import melrira.pcl.PCL;
import melrira.pcl.util.item.ItemData;
import melrira.pcl.util.item.Range;

public abstract class ItemInfoStorageHelper
{
	protected static boolean isItemValid(int id, int md, ArrayList<ItemData> list)
	{
		// Returns true on the first entry whose matches accepts the pair, so an empty list yields
		// false.
		for (ItemData data : list)
		{
			if (data.matches(id, md))
				return true;
		}
		return false;
	}
	
	protected static void parseConfig(String cfg, ArrayList<ItemData> items)
	{	
		if (cfg == null)
			return;
		// Spaces are removed and doubled commas collapsed, and empty pieces are skipped below, so
		// "3, ,4" yields entries 3 and 4.
		cfg = cfg.replace(" ", "");
		cfg = cfg.replace(",,", ",");
		for (String entry : cfg.split(","))
		{
			if (entry != null && entry.length() > 0)
			{
				// A number that fails to parse, or any other failure in one entry, is logged and
				// skipped, so one bad entry does not stop the rest.
				try
				{
					parseEntry(entry, items);		
				}
				catch (Exception e)
				{
					PCL.LOGGER.warning("Entry \"%s\" is invalid", entry);
				}
			}
		}	
	}
	
	private static void parseEntry(String entry, ArrayList<ItemData> items)
	{
		String[] val = entry.split(":");
		// A bare id gets the range -1..-1, which addEntry and getFormatted treat as every metadata
		// value; more than one colon is rejected.
		if (val.length == 1)
			addEntry(Integer.parseInt(val[0]), new Range(-1, -1), items);
		else if (val.length == 2)
			addEntry(Integer.parseInt(val[0]), Range.parse(val[1]), items);
		else
			PCL.LOGGER.warning("Entry \"%s\" is invalid", entry);
	}
	
	private static void addEntry(int id, Range md, ArrayList<ItemData> items)
	{
		ItemData ndata = new ItemData(id, md);
		for (int i = 0; i < items.size(); i++)
		{
			ItemData odata = items.get(i);
			if (odata.id == ndata.id)
			{
				if (odata.md.equals(ndata.md))
				{
					PCL.LOGGER.info("Ignoring duplicate entry (id:%d,md:%s)", id, md);
					return;
				}
				else
				{
					// An existing all-metadata entry for the id makes the new one redundant, while
					// a new all-metadata entry replaces only the first same-id entry found.
					if (odata.md.min == -1)
					{
						PCL.LOGGER.info("Ignoring duplicate entry (id:%d,md:%s)", id, md);
						return;
					}
					if (ndata.md.min == -1)
					{
						items.set(i, ndata);
						return;
					}
				}
			}
		}
		items.add(ndata);
	}
	
	/**
	 * For entries 5 (all metadata), 7:2 and 7:4-6 the result is "5;7:2,4-6": each id's ranges end
	 * with a comma, ",;" is then turned into ";", and the final semicolon is cut off.
	 */
	protected static String getFormatted(ArrayList<ItemData> list)
	{
		//build a unique list of item ids
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (ItemData data : list)
			if (!ids.contains(data.id))
				ids.add(data.id);
		
		//organize items by id
		StringBuilder items = new StringBuilder();
		for (int id : ids)
		{
			//organize mds by id
			StringBuilder mds = new StringBuilder();
			for (ItemData data : list)
			{
				if (id != data.id)
					continue;
				//check range
				if (data.md.min == -1)
				{
					// An all-metadata entry discards the ranges gathered so far for the id, so
					// only the bare id is written.
					mds = new StringBuilder();
					break;
				}
				else if (data.md.min == data.md.max)
				{
					mds.append(data.md.min);
					mds.append(",");
				}
				else
				{
					mds.append(data.md.min);
					mds.append("-");
					mds.append(data.md.max);
					mds.append(",");
				}
			}		
			String md = mds.toString();
			if ("".equals(md))
			{
				items.append(id);
				items.append(";");
			}
			else
			{
				items.append(id);
				items.append(":");
				items.append(md);
				items.append(";");
			}
		}
		
		String str = items.toString();
		if (!"".equals(str))
		{
			str = str.replaceAll(",;", ";");
			str = str.substring(0, str.length() - 1);
		}
		
		return str;
	}
	
	@SideOnly(Side.CLIENT)
	protected static void parseFormatted(String str, ArrayList<ItemData> items)
	{
		// The list is cleared first, so an empty string leaves it empty; parse errors here are not
		// caught and reach the caller.
		items.clear();
		//check for empty string
		if ("".equals(str))
			return;
		
		//split by each item entry
		for (String item : str.split(";"))
		{
			//split by id and mds
			String[] val = item.split(":");
			if (val.length == 1)
				items.add(new ItemData(Integer.parseInt(val[0])));
			else if (val.length == 2)
			{
				int id = Integer.parseInt(val[0]);
				//split by mds
				for (String md : val[1].split(","))
				{
					//split by min,max
					String[] minmax = md.split("-");
					if (minmax.length == 1)
					{
						int i = Integer.parseInt(minmax[0]);
						items.add(new ItemData(id, i, i));
					}
					else if (minmax.length == 2)
					{
						int min = Integer.parseInt(minmax[0]);
						int max = Integer.parseInt(minmax[1]);
						items.add(new ItemData(id, min, max));
					}
				}				
			}
		}
	}
}

package SASKernel.LibraryAPI.StoreLib;

import java.util.ArrayList;
import java.util.List;

/** A configuration: drive groups, virtual drives, hot spares and orphaned drives. */
public class MR_CONFIG_DATA
{
	/** Value of a drive group's device id where its drive is missing. */
	public static final int MISSING_DRIVE = 0xFFFF;

	/** The device ids of each drive group. */
	private List<int[]> array = new ArrayList<int[]>();

	private List<MR_LD_CONFIG> ld = new ArrayList<MR_LD_CONFIG>();

	private List<Integer> spare = new ArrayList<Integer>();

	private List<Integer> orphan = new ArrayList<Integer>();

	public List<int[]> getarray()
	{
		return array;
	}

	public List<MR_LD_CONFIG> getld()
	{
		return ld;
	}

	public List<Integer> getspare()
	{
		return spare;
	}

	public List<Integer> getorphan()
	{
		return orphan;
	}
}

/*
 * Stand-in for the RAID controller and its storage library, which these machines lack. It reads
 * the controller info and the foreign configurations from a data file (format in README.md), and
 * previews, imports and clears them in memory. A refused request returns null or false.
 */
package SASKernel.LibraryAPI.StoreLib;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StoreLib
{
	/** The index that stands for every foreign configuration. */
	public static final int ALL = 0xFF;

	private MR_CTRL_INFO m_ctrlInfo;

	private List<String> m_guids = new ArrayList<String>();

	private List<MR_CONFIG_DATA> m_configs = new ArrayList<MR_CONFIG_DATA>();

	public StoreLib(String fileName) throws IOException
	{
		int enhancedImport = 0;
		MR_CONFIG_DATA config = null;
		for (String line : Files.readAllLines(Paths.get(fileName)))
		{
			String[] item = line.replaceAll("#.*", "").trim().split("\\s+");
			if (item[0].equals("enhancedImport"))
				enhancedImport = Integer.parseInt(item[1]);
			else if (item[0].equals("foreign"))
			{
				m_guids.add(item[1]);
				m_configs.add(config = new MR_CONFIG_DATA());
			}
			else if (item[0].equals("array"))
			{
				int[] drives = new int[item.length - 1];
				for (int i = 1; i < item.length; i++)
					drives[i - 1] = item[i].equals("-") ? MR_CONFIG_DATA.MISSING_DRIVE
							: Integer.parseInt(item[i]);
				config.getarray().add(drives);
			}
			else if (item[0].equals("ld"))
				config.getld().add(new MR_LD_CONFIG(Integer.parseInt(item[1]),
						Integer.parseInt(item[2]), Integer.parseInt(item[3])));
			else if (item[0].equals("spare"))
				config.getspare().add(Integer.valueOf(item[1]));
			else if (item[0].equals("orphan"))
				config.getorphan().add(Integer.valueOf(item[1]));
		}
		m_ctrlInfo = new MR_CTRL_INFO(enhancedImport);
	}

	public MR_CTRL_INFO getCtrlInfo()
	{
		return m_ctrlInfo;
	}

	public MR_FOREIGN_CFG_GUIDS scanForeignConfig()
	{
		return new MR_FOREIGN_CFG_GUIDS(m_guids.toArray(new String[0]));
	}

	public MR_CONFIG_DATA readForeignConfig(int index)
	{
		return index < m_configs.size() ? m_configs.get(index) : null;
	}

	/** For ALL, every configuration merged: drive groups appended, virtual drives pointed at them. */
	public MR_CONFIG_DATA readConfigAfterImport(int index)
	{
		if (index != ALL || m_configs.isEmpty())
			return readForeignConfig(index);
		MR_CONFIG_DATA merged = new MR_CONFIG_DATA();
		for (MR_CONFIG_DATA config : m_configs)
		{
			int shift = merged.getarray().size();
			merged.getarray().addAll(config.getarray());
			for (MR_LD_CONFIG ld : config.getld())
				merged.getld().add(new MR_LD_CONFIG(ld.gettargetId(), ld.getraidLevel(),
						ld.getarrayRef() + shift));
			merged.getspare().addAll(config.getspare());
			merged.getorphan().addAll(config.getorphan());
		}
		return merged;
	}

	public boolean importForeignConfig(int index)
	{
		return removeForeignConfig(index);
	}

	public boolean clearForeignConfig(int index)
	{
		return removeForeignConfig(index);
	}

	/** Takes the configuration, or every one for ALL, off the foreign list. */
	private boolean removeForeignConfig(int index)
	{
		if (index == ALL && !m_configs.isEmpty())
		{
			m_guids.clear();
			m_configs.clear();
			return true;
		}
		if (index >= m_configs.size())
			return false;
		m_guids.remove(index);
		m_configs.remove(index);
		return true;
	}
}

package Wizard.ForeignConfigWizard;

import SASKernel.SASAdapter.SASAdapter;

/** An entry of the wizard's combo box or preview tree: a name and a flag. */
public class GUIData
{
	private static SASAdapter m_adapter = null;

	/** A GUID index (0xFF: all) in the combo box, a warning flag in the tree. */
	public int flag;

	private String m_name;

	public GUIData(String name, int flag)
	{
		m_name = name;
		this.flag = flag;
	}

	public static void setSASAdapter(SASAdapter adapter)
	{
		m_adapter = adapter;
	}

	public String toString()
	{
		return m_name;
	}
}

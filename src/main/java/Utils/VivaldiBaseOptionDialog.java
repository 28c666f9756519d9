package Utils;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** A dialog that shows m_panel with an icon and OK/Cancel; subclasses act in onOkAction. */
public class VivaldiBaseOptionDialog extends JDialog
{
	protected JPanel m_panel = null;

	private int m_optionType;

	private int m_messageType;

	public VivaldiBaseOptionDialog(Frame owner)
	{
		super(owner);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** optionType and messageType are JOptionPane's. */
	public void initUI(String title, int optionType, int messageType)
	{
		setTitle(title);
		m_optionType = optionType;
		m_messageType = messageType;
	}

	public void setModalProperty(boolean modal)
	{
		setModal(modal);
	}

	public void buildUI()
	{
		JOptionPane optionPane = new JOptionPane(m_panel, m_messageType, m_optionType);
		optionPane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				if (Integer.valueOf(JOptionPane.OK_OPTION).equals(e.getNewValue()))
					onOkAction();
				else
					dispose();
			}
		});
		setContentPane(optionPane);
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** Closes the dialog; subclasses then act on the choice. */
	public void onOkAction()
	{
		dispose();
	}
}

/*
 * Holds one device object, given at construction, for GUI code to read back.
 */
package GUIHelper;

public class AdapterHelper
{
	private Object m_deviceObject;

	public AdapterHelper(Object deviceObject)
	{
		m_deviceObject = deviceObject;
	}

	public Object getDeviceObject()
	{
		return m_deviceObject;
	}
}

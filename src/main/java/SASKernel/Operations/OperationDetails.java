package SASKernel.Operations;

/** One controller operation: its code and its parameter, replaced by the result once fired. */
public class OperationDetails
{
	private int m_operation;

	private Object m_param;

	public OperationDetails(int operation, Object param)
	{
		m_operation = operation;
		m_param = param;
	}

	public int getOperation()
	{
		return m_operation;
	}

	public Object getParam()
	{
		return m_param;
	}

	public void setParam(Object param)
	{
		m_param = param;
	}
}
